/*
 * Holds two price values, tPrice and pPrice, each with a plain getter and setter.
 */
package com.pb.userbenc;

public class PriceResult {
    double  tPrice;
    double  pPrice;
    public double getTPrice() {
        return tPrice;
    }
    public void setTPrice(double price) {
        tPrice = price;
    }
    public double getPPrice() {
        return pPrice;
    }
    public void setPPrice(double price) {
        pPrice = price;
    }
}
