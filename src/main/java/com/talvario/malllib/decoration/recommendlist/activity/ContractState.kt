/*
 * Holds one mutable contract flag that defaults to false.
 */
package com.talvario.malllib.decoration.recommendlist.activity

class ContractState(var isContract: Boolean = false)
