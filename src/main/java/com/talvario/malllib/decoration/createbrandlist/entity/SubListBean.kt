/*
 * Leaf entry of a CataLogsBean's subList: a name, id and key, all non-null.
 */
package com.talvario.malllib.decoration.createbrandlist.entity

class SubListBean(val name: String, val id: String, val key: String)
