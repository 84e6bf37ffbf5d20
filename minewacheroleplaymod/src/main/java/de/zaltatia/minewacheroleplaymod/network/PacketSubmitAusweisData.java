/*
 * Sends the six ID card form fields to the server, which checks them and gives the player an
 * ItemAusweis or ItemAusweisw stack that holds the fields in NBT. Each field is a 4-byte length
 * plus UTF-8 bytes, written and read in the same fixed order.
 */
package de.zaltatia.minewacheroleplaymod.network;

import de.zaltatia.minewacheroleplaymod.item.ItemAusweis;
import de.zaltatia.minewacheroleplaymod.item.ItemAusweisw;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSubmitAusweisData implements IMessage {
	private String firstName;
	private String lastName;
	private String date;
	private String height;
	private String sex;
	private String idNumber;

	public PacketSubmitAusweisData() {
	}

	public PacketSubmitAusweisData(String firstName, String lastName, String date, String height, String sex,
			String idNumber) {
		this.firstName = firstName;
		this.lastName = lastName;
		this.date = date;
		this.height = height;
		this.sex = sex;
		this.idNumber = idNumber;
	}

	/**
	 * Null is written as an empty string, so a decoded field is never null.
	 */
	private static void writeString(ByteBuf buf, String s) {
		if (s == null) {
			s = "";
		}
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		buf.writeInt(b.length);
		buf.writeBytes(b);
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String readString(ByteBuf buf) {
		int len = buf.readInt();
		byte[] b = new byte[len];
		buf.readBytes(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	@Override
	public void toBytes(ByteBuf buf) {
		writeString(buf, firstName);
		writeString(buf, lastName);
		writeString(buf, date);
		writeString(buf, height);
		writeString(buf, sex);
		writeString(buf, idNumber);
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		this.firstName = readString(buf);
		this.lastName = readString(buf);
		this.date = readString(buf);
		this.height = readString(buf);
		this.sex = readString(buf);
		this.idNumber = readString(buf);
	}

	public static class Handler implements IMessageHandler<PacketSubmitAusweisData, IMessage> {
		@Override
		public IMessage onMessage(PacketSubmitAusweisData message, MessageContext ctx) {
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			// All work runs in this lambda. The checks go in order: blank fields, then name
			// characters, then date shape; each failure sends a chat message and returns before
			// any item is made. idNumber is the one field allowed to be blank.
			player.func_71121_q().func_152344_a(() -> {
				// Server-side validation
				if (isBlank(message.firstName) || isBlank(message.lastName) || isBlank(message.date)
						|| isBlank(message.height) || isBlank(message.sex)) {
					player.func_145747_a(new TextComponentString("§cUngültige Eingabe. Bitte fülle alle Felder aus."));
					return;
				}
				// Allow Umlaute and ß for names, plus hyphen
				if (!Pattern.matches("[a-zA-ZäöüÄÖÜß-]+", message.firstName)
						|| !Pattern.matches("[a-zA-ZäöüÄÖÜß-]+", message.lastName)) {
					player.func_145747_a(
							new TextComponentString("§cVor- und Nachname dürfen nur Buchstaben enthalten."));
					return;
				}
				// Only digit positions are tested: "01.01.1990" passes and "1.1.1990" fails.
				if (!Pattern.matches("\\d{2}\\.\\d{2}\\.\\d{4}", message.date)) {
					player.func_145747_a(new TextComponentString("§cGeburtsdatum muss im Format TT.MM.JJJJ sein."));
					return;
				}
				// Commas become dots, so "1,85" turns into "1.85"; text that then fits neither
				// pattern, such as "185cm", falls back to the trimmed raw input, including any
				// original comma.
				String h = message.height.trim().replace(',', '.');
				// Accept 1.XX or 1.X; if not matching, keep as-is
				if (!Pattern.matches("\\d{1}\\.\\d{2}", h) && !Pattern.matches("\\d{1}\\.\\d{1}", h)) {
					// best-effort: use raw input if pattern fails
					h = message.height.trim();
				}

				// Any value other than "w" (in either case) becomes "m", and that value picks
				// ItemAusweisw or ItemAusweis.
				String sex = "w".equalsIgnoreCase(message.sex) ? "w" : "m";
				ItemStack ausweis = new ItemStack(
						"w".equalsIgnoreCase(sex) ? ItemAusweisw.item : ItemAusweis.item);
				NBTTagCompound nbt = new NBTTagCompound();
				List<String> lore = Arrays.asList(
						message.firstName,
						message.lastName,
						message.date,
						h,
						sex,
						message.idNumber == null ? "" : message.idNumber);
				// The values are joined in the order first name, last name, date, height, sex, id
				// number, so readers split by position, e.g. "Max,Muster,01.01.1990,1.80,m,".
				nbt.func_74778_a("AusweisData", String.join(",", lore));
				ausweis.func_77982_d(nbt);
				// When func_191521_c returns false, the same stack goes to func_71019_a; the
				// success message is sent either way.
				if (!player.func_191521_c(ausweis)) {
					player.func_71019_a(ausweis, false);
				}
				player.func_145747_a(new TextComponentString("§aAusweis erstellt."));
			});
			return null;
		}
	}
}
