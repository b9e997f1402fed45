// Stand-in for jPCT-AE's Interact2D under its scrambled name y (the engine is not available).
package com.threed.jpct;

public class y extends Interact2D {
}
