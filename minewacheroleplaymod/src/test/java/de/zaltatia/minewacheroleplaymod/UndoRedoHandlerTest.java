/*
 * Exercises the static undo and redo stacks of UndoRedoHandler: a push makes undo possible, a pop
 * returns the same list object that was pushed, and a new undo push empties the redo stack.
 * Popping an empty stack returns an empty list, which the last assertions rely on.
 */
package de.zaltatia.minewacheroleplaymod;

import static org.junit.jupiter.api.Assertions.*;

import de.zaltatia.minewacheroleplaymod.handler.UndoRedoHandler;
import de.zaltatia.minewacheroleplaymod.handler.UndoRedoHandler.BlockStatePos;

import java.util.Collections;
import java.util.List;

import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

class UndoRedoHandlerTest {
	@Test
	void undoThenRedoAndANewPushClearsRedo() {
		List<BlockStatePos> first = Collections.singletonList(new BlockStatePos(new BlockPos(1, 2, 3), Blocks.field_150350_a.func_176223_P(), null));
		List<BlockStatePos> second = Collections.emptyList();
		UndoRedoHandler.pushToUndo(first);
		assertTrue(UndoRedoHandler.canUndo());
		assertSame(first, UndoRedoHandler.popFromUndo());
		UndoRedoHandler.pushToRedo(first);
		assertTrue(UndoRedoHandler.canRedo());
		UndoRedoHandler.pushToUndo(second);
		// The push of second has cleared redo, so first can no longer be redone.
		assertFalse(UndoRedoHandler.canRedo());
		assertTrue(UndoRedoHandler.popFromRedo().isEmpty());
		assertSame(second, UndoRedoHandler.popFromUndo());
		assertTrue(UndoRedoHandler.popFromUndo().isEmpty());
	}
}
