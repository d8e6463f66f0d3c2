// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import java.util.Arrays;

import net.kyori.adventure.text.Component;

import org.bukkit.block.Block;
import org.bukkit.block.sign.Side;
import org.bukkit.block.sign.SignSide;

/** A snapshot of a sign's lines, 4 a side; update() keeps them in the world while the block is a sign. */
public class SignImpl {
	private final Block block;
	private final Component[][] lines = new Component[2][];

	SignImpl(Block block) {
		this.block = block;
		Component[][] kept = (Component[][]) WorldImpl.of(block.getWorld()).getTileState(block.getX(), block.getY(), block.getZ());
		for (int side = 0; side < 2; side++) {
			lines[side] = kept != null ? kept[side].clone() : new Component[] {Component.empty(), Component.empty(), Component.empty(), Component.empty()};
		}
	}

	public Block getBlock() { return block; }

	public SignSide getSide(Side side) { return Backed.of(SignSide.class, new SideImpl(lines[side.ordinal()])); }

	public boolean update() {
		if (!block.getType().name().endsWith("_SIGN")) return false;
		Component[][] kept = Arrays.stream(lines).map(Component[]::clone).toArray(Component[][]::new);
		WorldImpl.of(block.getWorld()).setTileState(block.getX(), block.getY(), block.getZ(), kept);
		return true;
	}

	/** The block is a sign already whenever the project updates one, so force changes nothing. */
	public boolean update(boolean force, boolean applyPhysics) { return update(); }

	public record SideImpl(Component[] lines) {
		public Component line(int index) { return lines[index]; }

		public void line(int index, Component line) { lines[index] = line; }
	}
}
