/*
 * Immutable catalog node with a name, id and key, plus its child SubListBean entries.
 */
package com.talvario.malllib.decoration.createbrandlist.entity

class CataLogsBean(val name: String, val id: String, val key: String, val subList: List<SubListBean>)
