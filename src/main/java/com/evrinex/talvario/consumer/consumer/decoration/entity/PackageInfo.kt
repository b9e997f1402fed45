/*
 * Serializable pairing of brand logos with model rooms, where the rooms are grouped as a list of
 * ArrayLists.
 */
package com.evrinex.talvario.consumer.consumer.decoration.entity

import com.evrinex.talvario.consumer.consumer.decoration.entity.PackageHomeInfo.Brand_logo
import java.io.Serializable

class PackageInfo : Serializable {
    var brand_logo: List<Brand_logo>? = null
    var model_room: List<ArrayList<Model_room>>? = null
}
