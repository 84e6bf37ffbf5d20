/*
 * Keeps undo and redo history as two static stacks of block snapshot lists, shared by all callers.
 * Recording a new step through pushToUndo empties the redo stack, so redo only replays steps
 * undone since the last new step. Popping an empty stack returns a fresh empty list instead of
 * throwing.
 */
package de.zaltatia.minewacheroleplaymod.handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

public class UndoRedoHandler {

  public static Stack<List<BlockStatePos>> undoStack = new Stack<>();
  public static Stack<List<BlockStatePos>> redoStack = new Stack<>();

  public static void pushToUndo(List<BlockStatePos> states) {
    undoStack.push(states);
    redoStack.clear();
  }

  public static List<BlockStatePos> popFromUndo() {
    if (!undoStack.isEmpty()) {
      return undoStack.pop();
    }
    return new ArrayList<>();
  }

  public static void pushToRedo(List<BlockStatePos> states) {
    // Unlike pushToUndo, this leaves the other stack untouched.
    redoStack.push(states);
  }

  public static List<BlockStatePos> popFromRedo() {
    if (!redoStack.isEmpty()) {
      return redoStack.pop();
    }
    return new ArrayList<>();
  }

  public static boolean canUndo() {
    return !undoStack.isEmpty();
  }

  public static boolean canRedo() {
    return !redoStack.isEmpty();
  }

  /**
   * Snapshot of one block: its position, its state and the NBT compound as passed in. The fields
   * are final, so the snapshot cannot be pointed at other objects after capture.
   */
  public static class BlockStatePos {
    private final BlockPos pos;
    private final IBlockState state;
    private final NBTTagCompound nbt;

    public BlockStatePos(BlockPos pos, IBlockState state, NBTTagCompound nbt) {
      this.pos = pos;
      this.state = state;
      this.nbt = nbt;
    }

    public BlockPos getPos() {
      return pos;
    }

    public IBlockState getState() {
      return state;
    }

    public NBTTagCompound getNbt() {
      return nbt;
    }
  }
}
