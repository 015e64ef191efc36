// Stands in for the outside bean com.common.model.CellInfo (the serving cell's ids).
package com.common.model;

public class CellInfo {
    public int cellId;
    public int locationAreaCode;
    public int mobileCountryCode;
    public int mobileNetworkCode;
}
