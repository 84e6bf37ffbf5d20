/*
 * Gives apps a narrow handle on their PhoneScreen, passing opening an app, going home and opening
 * a conversation straight through to it.
 */
package de.zaltatia.minewacheroleplaymod.gui.phone;

public class PhoneContext {
    private final PhoneScreen screen;

    public PhoneContext(PhoneScreen screen) {
        this.screen = screen;
    }

    public void openApp(PhoneApp app) {
        screen.openApp(app);
    }

    public void backToHome() {
        screen.backToHome();
    }

    public void openConversation(String id, boolean group) {
        screen.openConversation(id, group);
    }
}
