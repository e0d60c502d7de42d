package com.rs.dhb.goods.model;

/** Posted on the event bus after goods were added to the cart. */
public class EventAddCartNew {
}
