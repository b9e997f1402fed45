/*
 * Contract for a renderer choice, giving an integer render mode and priority.
 */
package com.valrinor.talvario.helpers.render;

public interface Renderer {

    int getRenderMode();

    int getPriority();

}
