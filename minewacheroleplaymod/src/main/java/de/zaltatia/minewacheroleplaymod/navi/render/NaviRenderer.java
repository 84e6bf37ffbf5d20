/*
 * Draws one green triangle marker at the first point of the client's navigation path after the
 * world is rendered. register puts one instance on the Forge event bus. onRenderWorldLast then
 * reads NaviClientState.getPath every frame, draws nothing while it is null or empty, and only
 * ever uses path.get(0). The marker is placed by translating to the waypoint's offset from px, py,
 * pz and turning it by the two angles read from func_175598_ae(), so the flat triangle is set at
 * the same angles as the view.
 */
package de.zaltatia.minewacheroleplaymod.navi.render;

import de.zaltatia.minewacheroleplaymod.navi.client.NaviClientState;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class NaviRenderer {
	public static void register() {
		MinecraftForge.EVENT_BUS.register(new NaviRenderer());
	}

	@SubscribeEvent
	public void onRenderWorldLast(RenderWorldLastEvent event) {
		// The path is fetched anew each frame, so a replaced or cleared path shows up on the next
		// frame without further calls.
		java.util.List<Vec3d> path = NaviClientState.getPath();
		if (path == null || path.isEmpty())
			return;
		Minecraft mc = Minecraft.func_71410_x();
		double px = mc.func_175598_ae().field_78730_l;
		double py = mc.func_175598_ae().field_78731_m;
		double pz = mc.func_175598_ae().field_78728_n;
		// Transform to render space
		GlStateManager.func_179094_E();
		GlStateManager.func_179097_i();
		GlStateManager.func_179140_f();
		// The marker has colours only, so no texture is sampled while it is drawn.
		GlStateManager.func_179090_x();
		GlStateManager.func_179147_l();
		GlStateManager.func_179131_c(0.0F, 1.0F, 0.0F, 0.9F);
		Vec3d wp = path.get(0);
		// Offsets are relative to px, py, pz. For example, a waypoint at y 65 with py 64.5 gives y
		// = 0.5 + 0.6 = 1.1.
		double x = (wp.field_72450_a - px);
		double y = (wp.field_72448_b - py) + 0.6; // above the waypoint
		double z = (wp.field_72449_c - pz);
		Tessellator tess = Tessellator.func_178181_a();
		BufferBuilder buf = tess.func_178180_c();
		// draw small billboard triangle
		GlStateManager.func_179137_b(x, y, z);
		// The first turn uses the negated field_78735_i about (0,1,0), and the second uses
		// field_78732_j about (1,0,0). The order matters because each turn applies in the frame
		// left by the previous one.
		GlStateManager.func_179114_b(-mc.func_175598_ae().field_78735_i, 0, 1, 0);
		GlStateManager.func_179114_b(mc.func_175598_ae().field_78732_j, 1, 0, 0);
		// The apex is at (0, s) and the base corners at (±s, -s), so with s 0.4 the triangle is
		// 0.8 wide and 0.8 tall. The apex alpha is 0.9 and the base alpha 0.7.
		double s = 0.4;
		buf.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181706_f);
		buf.func_181662_b(0, s, 0).func_181666_a(0, 1, 0, 0.9F).func_181675_d();
		buf.func_181662_b(-s, -s, 0).func_181666_a(0, 1, 0, 0.7F).func_181675_d();
		buf.func_181662_b(s, -s, 0).func_181666_a(0, 1, 0, 0.7F).func_181675_d();
		tess.func_78381_a();

		GlStateManager.func_179084_k();
		GlStateManager.func_179098_w();
		GlStateManager.func_179145_e();
		GlStateManager.func_179126_j();
		GlStateManager.func_179121_F();
	}
}
