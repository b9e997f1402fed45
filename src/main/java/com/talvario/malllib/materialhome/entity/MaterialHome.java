package com.talvario.malllib.materialhome.entity;

import com.evrinex.talvario.shared.components.common.entity.Banner;

import java.io.Serializable;
import java.util.List;

/**
 * The mall home page (espotOfIndex): its banners and its category floors.
 */
public class MaterialHome implements Serializable {

    private List<Banner> banner;
    private List<MaterialsEsports> materialsEsports;

    public List<Banner> getBanner() {
        return banner;
    }

    public List<MaterialsEsports> getMaterialsEsports() {
        return materialsEsports;
    }
}
