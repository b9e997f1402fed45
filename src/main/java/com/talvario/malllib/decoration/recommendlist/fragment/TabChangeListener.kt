/*
 * Callback that receives the position of the newly selected tab.
 */
package com.talvario.malllib.decoration.recommendlist.fragment

interface TabChangeListener {
    fun tabChanged(tabPosition:Int)
}
