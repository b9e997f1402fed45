/*
 * Two bounded stacks of arbitrary objects for undo and redo. Callers push onto each side
 * themselves: undo and redo only pop and never move entries between the stacks.
 */
package com.evrinex.valrinor.util;

import java.util.Stack;

public class UndoRedoStack {
	private Stack<Object> undoStack = new Stack<Object> ();
	private Stack<Object> redoStack = new Stack<Object> ();
	private int capacity = 10;
	
	public Object undo ()
	{
		if (undoStack.size () == 0)
			return null;
		
		return undoStack.pop ();
	}
	
	
	public Object redo ()
	{
		if (redoStack.size () == 0)
			return null;
		
		return redoStack.pop ();
	}
	
	public void clearAll ()
	{
		clearUndo ();
		clearRedo ();
	}
	
	public void clearRedo ()
	{
		redoStack.clear ();
	}
	
	public void clearUndo ()
	{
		undoStack.clear ();
	}
	
	public void pushUndo (Object undo)
	{
		// When the stack is full, the oldest entry at index 0 is dropped first; with capacity 10
		// and 10 entries, one is removed, so the stack holds 10 again after the push.
		while (!undoStack.isEmpty () && undoStack.size () >= capacity)
		{
			undoStack.remove (0);
		}
		
		undoStack.push (undo);
	}
	
	public void pushRedo (Object redo)
	{
		while (!redoStack.isEmpty () && redoStack.size () >= capacity)
		{
			redoStack.remove (0);
		}
		
		redoStack.push (redo);
	}


	public Stack<Object> getUndoStack() {
		return undoStack;
	}


	public Stack<Object> getRedoStack() {
		return redoStack;
	}


	public int getCapacity() {
		return capacity;
	}


	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}
	
	
	

}
