/*
 * An empty type with no fields or methods.
 */
package com.rs.dhb.db.model;

public class City {
}
