package com.rs.dhb.goods.model;

import java.io.Serializable;

public class MultiUnitsBean implements Serializable {
}
