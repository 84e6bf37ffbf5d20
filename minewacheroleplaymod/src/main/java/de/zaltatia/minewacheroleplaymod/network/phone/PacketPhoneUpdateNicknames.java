/*
 * Encodes hand, player and nickname in that order. On the server the handler takes the stack from
 * the sender's off hand when hand is 1, and from the main hand for any other value. It goes on
 * only if that stack's item is registered as saros_new_blocks_mod:iphone or
 * saros_new_blocks_mod:samsung, then edits the nested compounds and sets the whole tag back on the
 * stack.
 */
package de.zaltatia.minewacheroleplaymod.network.phone;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Client to server: the nickname for a player, kept on the phone in this hand under mw_phone ->
 * nicknames. An empty nickname removes it.
 */
public class PacketPhoneUpdateNicknames implements IMessage {
	public int hand;
	public String player;
	public String nickname;

	public PacketPhoneUpdateNicknames() {
	}

	public PacketPhoneUpdateNicknames(int hand, String player, String nickname) {
		this.hand = hand;
		this.player = player;
		this.nickname = nickname;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		hand = buf.readByte();
		player = ByteBufUtils.readUTF8String(buf);
		nickname = ByteBufUtils.readUTF8String(buf);
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeByte(hand);
		ByteBufUtils.writeUTF8String(buf, player);
		// A null nickname is sent as empty, so on the server it removes the entry instead of
		// storing one.
		ByteBufUtils.writeUTF8String(buf, nickname == null ? "" : nickname);
	}

	public static class Handler implements IMessageHandler<PacketPhoneUpdateNicknames, IMessage> {
		@Override
		public IMessage onMessage(PacketPhoneUpdateNicknames msg, MessageContext ctx) {
			EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
			// The edit is handed to the sender's world as a task instead of running inside this
			// call; returning null means no reply packet is sent.
			sender.func_71121_q().func_152344_a(() -> {
				ItemStack stack = sender.func_184586_b(msg.hand == 1 ? EnumHand.OFF_HAND : EnumHand.MAIN_HAND);
				ResourceLocation rl = stack.func_77973_b().getRegistryName();
				if (rl == null || !("saros_new_blocks_mod:iphone".equals(rl.toString()) || "saros_new_blocks_mod:samsung".equals(rl.toString()))) return;
				// A stack without a tag gets a fresh compound, which is why each level is put back
				// into its parent and the tag is set on the stack at the end; otherwise a new tag
				// would be lost.
				NBTTagCompound tag = stack.func_77978_p() != null ? stack.func_77978_p() : new NBTTagCompound();
				NBTTagCompound phone = tag.func_74775_l("mw_phone");
				NBTTagCompound nicks = phone.func_74775_l("nicknames");
				if (msg.nickname.isEmpty()) nicks.func_82580_o(msg.player);
				else nicks.func_74778_a(msg.player, msg.nickname);
				phone.func_74782_a("nicknames", nicks);
				tag.func_74782_a("mw_phone", phone);
				stack.func_77982_d(tag);
			});
			return null;
		}
	}
}
