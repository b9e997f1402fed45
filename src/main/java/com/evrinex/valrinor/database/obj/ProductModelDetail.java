package com.evrinex.valrinor.database.obj;

import java.util.ArrayList;
import java.util.List;

/**
 * The description of an assembly's model (read with Gson): the products it is made of, each with
 * its place and turn (degrees) inside the assembly.
 */
public class ProductModelDetail {

	public static class Position {
		public float x;
		public float y;
		public float z;
	}

	public static class ProductSimple {
		public String id;
		public Position position = new Position();
		public float rotation;
	}

	private List<ProductSimple> products = new ArrayList<ProductSimple>();

	public List<ProductSimple> getProducts() {
		return products;
	}
}
