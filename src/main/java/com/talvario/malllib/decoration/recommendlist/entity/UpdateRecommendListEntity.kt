/*
 * Declares an empty class, so its instances carry no data.
 */
package com.talvario.malllib.decoration.recommendlist.entity

class UpdateRecommendListEntity {

}
