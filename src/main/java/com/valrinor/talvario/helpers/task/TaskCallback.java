/*
 * Declares three task hooks: execute with varargs, onResult, and onDone.
 */
package com.valrinor.talvario.helpers.task;

public abstract interface TaskCallback
{
public abstract Object execute(Object...main);
public abstract void onResult(Object result);
public abstract void onDone();
}
