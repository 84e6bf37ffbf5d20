package de.zaltatia.minewacheroleplaymod.gui.phone;

import net.minecraft.client.Minecraft;

/**
 * Only getTitle, getIconLabel and draw must be implemented. Every other hook does nothing or
 * returns false by default.
 */
public interface PhoneApp {
    String getTitle();

    String getIconLabel();

    /**
     * Draw app content area
     */
    void draw(net.minecraft.client.Minecraft mc, int contentX, int contentY, int contentW, int contentH, int screenWidth, int screenHeight, float partialTicks);

    default void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    }

    default void keyTyped(char typedChar, int keyCode) {
    }

    default void mouseScrolled(int delta) {
    }

    default void update() {
    }

    default void onOpen() {
    }

    default void onClose() {
    }

    // Hook to allow apps to draw/update before the phone UI (frame, hover, press) is rendered
    default void prePhoneUiDraw(net.minecraft.client.Minecraft mc, int contentX, int contentY, int contentW, int contentH, int screenWidth, int screenHeight, float partialTicks) {
    }

    default boolean onBack() {
        return false;
    }

    /**
     * Returns false by default. An app returns true here to ask its host to hold the player still.
     */
    default boolean blocksPlayerMovement() {
        return false;
    }

    // Hook for apps that want to receive interactions even when mouse is outside the phone content area.
    default boolean capturesOutsideClicks() {
        return false;
    }

    // Allow app to receive back-reference to PhoneScreen
    default void setHost(PhoneScreen host) {
    }
}
