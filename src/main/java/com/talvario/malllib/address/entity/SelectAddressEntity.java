/*
 * Pairs one address with a flag marking whether it is selected.
 */
package com.talvario.malllib.address.entity;

public class SelectAddressEntity {
    public boolean isSelected;
    public AddressEntity address;
}
