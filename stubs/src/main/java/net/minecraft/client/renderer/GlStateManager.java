// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.renderer;

/** GL state does nothing here. */
public class GlStateManager {
    public static void func_179084_k() {
    }

    public static void func_179147_l() {
    }

    public static void func_179094_E() {
    }

    public static void func_179121_F() {
    }

    public static void func_179097_i() {
    }

    public static void func_179126_j() {
    }

    public static void func_179118_c() {
    }

    public static void func_179141_d() {
    }

    public static void func_179140_f() {
    }

    public static void func_179145_e() {
    }

    public static void func_179114_b(float angle, float x, float y, float z) {
    }

    public static void func_179137_b(double x, double y, double z) {
    }

    public static void func_179131_c(float r, float g, float b, float a) {
    }

    public static void func_179144_i(int texture) {
    }

    public static void func_179090_x() {
    }

    public static void func_179098_w() {
    }
}
