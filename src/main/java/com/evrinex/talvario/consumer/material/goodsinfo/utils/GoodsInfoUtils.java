/*
 * Drives the spec selector on the goods detail screen by keeping each attribute value's status
 * (selectable, selected, greyed) and editability in step with the child SKUs that still match the
 * current picks. A shared singleton holds the Product. iniProduct stores the product and resets
 * its values, and updateProduct sets the flag that chooses between the normal lists and the custom
 * lists built by initCustomProduct. Every later call obeys that flag. On a tap,
 * updateSelectedSectionValues changes the picks, getSelectedSKUsWithProduct filters the SKUs, and
 * updateProductModel greys out values that no remaining SKU carries. Static helpers build the
 * price and summary text.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.AttributeSelectedValue;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.ChildSKU;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.Product;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.ProductAttribute;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.ProductAttributeValue;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.ShopTagStatus;
import com.evrinex.talvario.consumer.material.orderlist.entity.SkuEntity;
import com.evrinex.talvario.consumer.material.utils.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：商品详情信息处理类
 */

public class GoodsInfoUtils {

    /**
     * One shared instance, so mProduct and fromCustomClick carry over between callers until
     * iniProduct or updateProduct replaces them.
     */
    private static GoodsInfoUtils sGoodsInfoUtils = null;
    public Product mProduct;
    /**
     * Written only by updateProduct; getSelectedSKUsWithProduct, updateSelectedSectionValues,
     * updateProductModel, resetCartWithProduct and updateAllAttributeValuesWithProduct use it to
     * choose the custom lists or the normal ones.
     */
    private boolean fromCustomClick;

    /**
     * Creates the instance on the first call and returns the same object on every call after that.
     */
    public static GoodsInfoUtils getInstance() {
        if (sGoodsInfoUtils == null) {
            sGoodsInfoUtils = new GoodsInfoUtils();
        }
        return sGoodsInfoUtils;
    }

    /**
     * 初始化商品信息
     *
     * @param product 商品
     * @return 规格数据完整时返回传入的商品，否则返回空商品对象
     */
    public Product iniProduct(Product product) {
        Product goodsInfo = new Product();    //初始化对象，避免空引用
        ArrayList<ProductAttribute> selectedAttributes = new ArrayList<>();
        // Both lists are required; without them the product is not stored and the caller gets the
        // empty object.
        if (product.childSKUs != null && product.availAttributes != null) {
            mProduct = product;
            List<ProductAttribute> availAttributes = product.availAttributes;
            for (ProductAttribute attributeModel : availAttributes) {
                List<ProductAttributeValue> values = attributeModel.values;
                for (ProductAttributeValue valueModel : values) {
                    // Every value starts selectable but unselected, which clears any status left
                    // on these same objects by earlier use.
                    valueModel.valueStatus = ShopTagStatus.EnableDisSelected;
                }
            }
            // initCustomProduct reads the list back from SPUtils under the same "ProductAttribute"
            // key, so the save has to come first.
            if (product.isCustomizable) {
                SPUtils.saveObject(BaseApplication.getInstance(), "ProductAttribute", mProduct.availAttributes);
                initCustomProduct();
            }
        } else {
            // mProduct keeps whatever it held before, so the later methods still work on the
            // previous product.
            product = goodsInfo;
        }
        return product;
    }

    /**
     * 更新商品属性值的可编辑和选中状态，返回已选中的属性
     *
     * @param product 商品
     * @param fromCustomClick 是否使用指定规格
     * @return 已选中的属性
     */
    public ArrayList<ProductAttribute> updateProduct(Product product, boolean fromCustomClick) {
        // Stored before the checks below, so an early return still switches the later calls to the
        // chosen lists.
        this.fromCustomClick = fromCustomClick;
        ArrayList<ProductAttribute> selectedAttributes = new ArrayList<>(); //记录当前选中的属性
        if (product != null) {
            if (fromCustomClick) {
                if (product.customChildSKUs == null || product.customAvailAttributes == null) {
                    return selectedAttributes;
                }
            } else {
                if (product.childSKUs == null || product.availAttributes == null) {
                    return selectedAttributes;
                }
            }
        } else {
            return selectedAttributes;
        }
        // Chosen by the flag: custom attributes when fromCustomClick is true, the normal ones
        // otherwise.
        List<ProductAttribute> availAttributes = fromCustomClick ? product.customAvailAttributes : product.availAttributes;
        for (ProductAttribute attributeModel : availAttributes) {
            if (!CollectionUtils.isEmpty(attributeModel.values)) { //判断是否含有默认规格选项
                List<ProductAttributeValue> values = attributeModel.values;
                for (ProductAttributeValue valueModel : values) {
                    // A one-value attribute runs this loop once, so its only value is selected and
                    // locked and the attribute is added once, e.g. a colour attribute whose only
                    // value is red.
                    if (attributeModel.values.size() == 1) { //如果子规格只有一个，设置为默认不可编辑选中状态
                        valueModel.couldEdit = false;
                        valueModel.valueStatus = ShopTagStatus.EnableSelected;
                        attributeModel.selectedValue = valueModel;
                        selectedAttributes.add(attributeModel);
                        continue;
                    }
                    // Values that initCustomProduct locked and disabled stay locked.
                    if (valueModel.valueStatus != ShopTagStatus.DisEnable) {
                        valueModel.couldEdit = true;
                    }
                    // The contains check adds an attribute at most once, even if more than one of
                    // its values is marked selected.
                    if (valueModel.valueStatus == ShopTagStatus.EnableSelected) {
                        if (!selectedAttributes.contains(attributeModel)) {
                            selectedAttributes.add(attributeModel);
                        }
                    }
                }
            }
        }
        // Holds attributes in availAttributes order, covering forced single values and values the
        // user picked earlier.
        return selectedAttributes;
    }

    /**
     * 获取符合SKU选择规则的子SKU
     *
     * @param currentProductAttributes 被选中属性类型和属性值集合
     * @return 符合规则的子SKU
     */
    public List<ChildSKU> getSelectedSKUsWithProduct(List<ProductAttribute> currentProductAttributes) {
        // Relies on iniProduct having set mProduct and updateProduct having set the flag;
        // otherwise it returns an empty list.
        List<ChildSKU> selectedSKUs = new ArrayList<>();
        if (fromCustomClick) {
            if (mProduct == null || mProduct.customChildSKUs == null || currentProductAttributes == null) {
                return selectedSKUs;
            }
        } else {
            if (mProduct == null || mProduct.childSKUs == null || currentProductAttributes == null) {
                return selectedSKUs;
            }
        }
        List<ChildSKU> currentChildSKUs = fromCustomClick ? mProduct.customChildSKUs : mProduct.childSKUs;
        for (ChildSKU skuModel : currentChildSKUs) {
            // Counts how many of the given attributes this SKU matches on both attribute id and
            // picked value id, and keeps the SKU only if all match. With picks colour=red and
            // size=L, a red-M SKU scores 1 of 2 and is dropped, while red-L scores 2 and is kept.
            // An attribute with no selectedValue can never match, so including one empties the
            // result. An empty list matches every SKU (0 == 0).
            int filterCounter = 0;
            for (ProductAttribute attributeModel : currentProductAttributes) {
                if (!CollectionUtils.isEmpty(skuModel.definingAttributes)) {
                    for (AttributeSelectedValue valueModel : skuModel.definingAttributes) {
                        if (attributeModel.selectedValue != null) {
                            if (StringUtils.isEquals(attributeModel.identifier, valueModel.identifier) && StringUtils.isEquals(attributeModel.selectedValue.identifier, valueModel.valueId)) {
                                filterCounter++;
                                // The break counts an attribute at most once per SKU, even if the
                                // SKU lists the same pair twice.
                                break;
                            }
                        }
                    }
                }
            }
            if (filterCounter == currentProductAttributes.size()) {
                selectedSKUs.add(skuModel);
            }
        }
        return selectedSKUs;
    }

    /**
     * 点击不同的商品属性值，更新当前的商品属性，返回true进行SKU的筛选
     *
     * @param productAttribute 所有被选中的商品属性值
     * @param tagPosition      被点击标签所处位置
     * @return true：进行SKU筛选，返回false时，展示当前点击标签
     */
    public boolean updateSelectedSectionValues(ProductAttribute productAttribute, int tagPosition) {
        boolean isNeedSearch = false;
        if (fromCustomClick) {
            if (mProduct == null || mProduct.customAvailAttributes == null) {
                return isNeedSearch;
            }
        } else {
            if (mProduct == null || mProduct.availAttributes == null) {
                return isNeedSearch;
            }
        }
        List<ProductAttribute> availAttributes = fromCustomClick ? mProduct.customAvailAttributes : mProduct.availAttributes;
        // Only the tapped attribute gets onSelected, and updateProductModel uses that flag to
        // leave that attribute's values untouched.
        for (ProductAttribute sectionModel : availAttributes) {  //遍历所有选择属性分类，判断属性分类是否为当前选中的属性分类
            if (StringUtils.isEquals(sectionModel.identifier, productAttribute.identifier)) {
                sectionModel.onSelected = true;
            } else {
                sectionModel.onSelected = false;
            }
        }
        if (!CollectionUtils.isEmpty(productAttribute.values)) {
            // tagPosition must be a valid index into values, or get throws.
            ProductAttributeValue currentValueModel = productAttribute.values.get(tagPosition);
            for (ProductAttributeValue valueModel : productAttribute.values) {
                if (currentValueModel == valueModel) {
                    // Tapping an unselected value selects it and returns true so the caller
                    // filters SKUs. Tapping the selected value clears it and returns false.
                    // Tapping a greyed value changes nothing and returns false.
                    if (valueModel.valueStatus == ShopTagStatus.EnableDisSelected) {
                        valueModel.valueStatus = ShopTagStatus.EnableSelected;
                        productAttribute.selectedValue = valueModel;
                        isNeedSearch = true;
                    } else if (valueModel.valueStatus == ShopTagStatus.EnableSelected) {
                        valueModel.valueStatus = ShopTagStatus.EnableDisSelected;
                        productAttribute.selectedValue = null;
                        isNeedSearch = false;
                    }
                } else {
                    // Other values lose their selection only when the tapped value is not greyed,
                    // so a tap on a greyed value keeps the current pick.
                    if (currentValueModel.valueStatus != ShopTagStatus.DisEnable) {
                        if (valueModel.valueStatus == ShopTagStatus.EnableSelected) {  //非点击标签，设置未选中状态
                            valueModel.valueStatus = ShopTagStatus.EnableDisSelected;
                        }
                    }
                }
            }
        }
        return isNeedSearch;
    }

    /**
     * 更新本地的商品型号和被选中的商品属性
     *
     * @param currentSKUs                  未被更新的商品型号
     * @param allAttributeValueSetDisabled 是否全部属性可点击 true:全部可点击
     */
    public void updateProductModel(List<ChildSKU> currentSKUs, boolean allAttributeValueSetDisabled) {
        // True resets every editable, non-greyed value to selectable and unselected, which also
        // drops existing picks.
        if (allAttributeValueSetDisabled) { //展示所有商品属性
            updateAllAttributeValuesWithProduct(ShopTagStatus.EnableDisSelected);
        } else {
            // Maps each attribute id to the value ids found in currentSKUs; it is null only when
            // currentSKUs is null.
            HashMap<String, ArrayList<String>> selectedAttributesDic = getSelectedAttributesWithProduct(currentSKUs);
            if (selectedAttributesDic == null) {
                return;
            }
            // This branch does no null check, so it relies on mProduct being set already.
            List<ProductAttribute> availAttributes = fromCustomClick ? mProduct.customAvailAttributes : mProduct.availAttributes;
            for (ProductAttribute productAttribute : availAttributes) {
                //规则：当前点击且已选中的属性保持不变；
                // 其余属性中，符合SKU的属性值可选，不符合的置灰
                if (!productAttribute.onSelected || productAttribute.selectedValue == null) {
                    // An attribute that no remaining SKU defines has no map entry and keeps its
                    // statuses. For example, if only red-L and blue-L remain, then size maps to
                    // [L] and colour to [red, blue], and the size values M and S turn grey.
                    ArrayList<String> currentValueIds = selectedAttributesDic.get(productAttribute.identifier);
                    if (currentValueIds != null && !CollectionUtils.isEmpty(productAttribute.values)) {
                        for (ProductAttributeValue productAttributeValue : productAttribute.values) { //判断商品属性值是否为符合SKU的商品属性
                            if (currentValueIds.contains(productAttributeValue.identifier)) {
                                // Keeps a value that is already selected instead of downgrading it
                                // to selectable.
                                if (productAttributeValue.valueStatus != ShopTagStatus.EnableSelected) {
                                    productAttributeValue.valueStatus = ShopTagStatus.EnableDisSelected; //符合的商品属性值可选
                                }
                            } else {
                                // A later call can make this value selectable again if its id
                                // comes back into the map, but updateAllAttributeValuesWithProduct
                                // skips greyed values.
                                productAttributeValue.valueStatus = ShopTagStatus.DisEnable; //不符合的商品属性值，不可选择状态
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取已选则商品属性值
     *
     * @param currentSKUs 商品SKU
     * @return 符合条件的商品属性值
     */
    private HashMap<String, ArrayList<String>> getSelectedAttributesWithProduct(List<ChildSKU> currentSKUs) {
        if (currentSKUs == null) {
            return null;
        }
        // Gathers the distinct value ids under each attribute id. For example, SKUs {colour:red,
        // size:L} and {colour:red, size:M} give colour→[red] and size→[L, M].
        HashMap<String, ArrayList<String>> filterDic = new HashMap<>();
        for (ChildSKU sku : currentSKUs) {  //遍历所有子SKU，按属性收集属性值
            if (!CollectionUtils.isEmpty(sku.definingAttributes)) {
                for (AttributeSelectedValue selectedValue : sku.definingAttributes) {
                    ArrayList<String> colorIds = filterDic.get(selectedValue.identifier);
                    if (colorIds == null) {
                        colorIds = new ArrayList<>();
                    }
                    if (!colorIds.contains(selectedValue.valueId)) {
                        colorIds.add(selectedValue.valueId);
                    }
                    // The put is needed when the list was just created; for an existing list it
                    // stores the same object again.
                    filterDic.put(selectedValue.identifier, colorIds);
                }
            }
        }
        return filterDic;
    }

    /**
     * 更新所有的商品属性值
     *
     * @param newStatus 同一更新商品属性值的规则
     */
    private void updateAllAttributeValuesWithProduct(ShopTagStatus newStatus) {
        // Returns without changes when mProduct or the list chosen by the flag is missing.
        if (fromCustomClick) {
            if (mProduct == null || mProduct.customAvailAttributes == null) {
                return;
            }
        } else {
            if (mProduct == null || mProduct.availAttributes == null) {
                return;
            }
        }
        List<ProductAttribute> availAttributes = fromCustomClick ? mProduct.customAvailAttributes : mProduct.availAttributes;
        for (ProductAttribute productAttribute : availAttributes) {
            if (!CollectionUtils.isEmpty(productAttribute.values)) {
                for (ProductAttributeValue productAttributeValue : productAttribute.values) {
                    // Locked values (couldEdit false, such as single-value attributes locked by
                    // updateProduct) and greyed values keep their status.
                    if (productAttributeValue.couldEdit && productAttributeValue.valueStatus != ShopTagStatus.DisEnable) {
                        productAttributeValue.valueStatus = newStatus;
                    }
                }
            }
        }
    }

    /**
     * 获取头部显示信息
     * 操作：1、全部规格都已选中，显示选中的规格值；
     * 2、否则显示尚未选择的规格名称
     *
     * @param selectedAttributes       已选中的规格
     * @param currentProductAttributes 全部规格
     * @return 头部要显示的提示信息
     */
    public String getHeaderTipMessageWithSelectedValues(List<ProductAttribute> selectedAttributes, List<ProductAttribute> currentProductAttributes) {
        StringBuilder messageBuilder = new StringBuilder();
        String content = "";
        if (selectedAttributes == null) {
            return content;
        } else {
            // A copy of all attributes minus the selected ones, matched by equals. If none remain,
            // the picked values are listed; otherwise the names of unpicked attributes are. With
            // colour and size where only colour is picked, the result is 请选择："size"; with both
            // picked as red and L, it is 已选："red"  "L". An empty currentProductAttributes gives
            // just 已选：.
            List<ProductAttribute> availablePropertyModels = new ArrayList<>();
            availablePropertyModels.addAll(currentProductAttributes);
            availablePropertyModels.removeAll(selectedAttributes);
            if (availablePropertyModels.size() == 0) {
                messageBuilder.append("已选：");
                for (ProductAttribute attributeModel : currentProductAttributes) {
                    if (attributeModel != null && attributeModel.selectedValue != null) {
                        messageBuilder.append("\"" + attributeModel.selectedValue.value + "\"" + "  ");
                    }
                }
            } else {
                messageBuilder.append("请选择：");
                for (ProductAttribute attributeModel : availablePropertyModels) {
                    if (attributeModel != null) {
                        messageBuilder.append("\"" + attributeModel.name + "\"" + "  ");
                    }
                }
            }
            content = messageBuilder.toString();
            return content;
        }
    }

    /**
     * 清空已选择的规格，重新设置规格规则
     *
     * @param currentProduct 商品
     */
    public void resetCartWithProduct(Product currentProduct) {
        // currentProduct must be non-null and hold the list chosen by the current flag. All values
        // become editable again, including single-value ones that updateProduct locks, except
        // custom-spec values that initCustomProduct locked and disabled.
        List<ProductAttribute> currentProductAttributes = fromCustomClick ? currentProduct.customAvailAttributes : currentProduct.availAttributes;
        for (ProductAttribute attributeModel : currentProductAttributes) {
            // With selectedValue and onSelected cleared, updateProductModel treats every attribute
            // as untapped afterwards.
            attributeModel.selectedValue = null;
            attributeModel.onSelected = false;
            if (!CollectionUtils.isEmpty(attributeModel.values)) {
                for (ProductAttributeValue valueModel : attributeModel.values) {
                    // Skips only values that have couldEdit false and are greyed together, which
                    // is the state initCustomProduct gives values that no custom SKU uses.
                    if (fromCustomClick && !valueModel.couldEdit && valueModel.valueStatus == ShopTagStatus.DisEnable) {
                        continue;
                    }
                    valueModel.valueStatus = ShopTagStatus.EnableDisSelected;
                    valueModel.couldEdit = true;
                }
            }
        }
    }

    /**
     * 处理有指定规格的产品,重新初始化商品对象
     */
    @SuppressWarnings("unchecked")
    public void initCustomProduct() {
        // Builds the custom lists in three passes: customizable values of each saved attribute,
        // then customizable SKUs, then greying of values that no custom SKU uses. Does nothing
        // when mProduct is null.
        if (mProduct != null) {
            List<ProductAttribute> customAvailAttributes = new ArrayList<>();
            // Reads back the list that iniProduct saved; if nothing is found, the custom lists
            // keep their previous contents.
            List<ProductAttribute> productAttributes1 = (List<ProductAttribute>) SPUtils.getObject(BaseApplication.getInstance(), "ProductAttribute");
            if (productAttributes1 == null) {
                return;
            }
            for (ProductAttribute attributeModel : productAttributes1) {
                // Attributes with a null values list are left out of customAvailAttributes.
                if (attributeModel.values == null) {
                    continue;
                }
                List<ProductAttributeValue> customAttributeValues = new ArrayList<>();
                for (ProductAttributeValue valueModel : attributeModel.values) {
                    if (!valueModel.customizable) {
                        continue;
                    }
                    // The contains check uses equals, so values that are equal are kept only once.
                    if (!customAttributeValues.contains(valueModel)) {
                        customAttributeValues.add(valueModel);
                    }
                }
                // An attribute with no customizable values is still kept, with an empty list.
                attributeModel.values = customAttributeValues;
                if (!customAvailAttributes.contains(attributeModel)) {
                    customAvailAttributes.add(attributeModel);
                }
            }
            mProduct.customAvailAttributes = customAvailAttributes;
            List<ChildSKU> customChildSKUs = new ArrayList<>();
            if (mProduct.childSKUs != null) {
                for (ChildSKU skuModel : mProduct.childSKUs) {
                    if (skuModel == null) {
                        continue;
                    }
                    if (!skuModel.isCustomizable) {
                        continue;
                    }
                    if (!customChildSKUs.contains(skuModel)) {
                        customChildSKUs.add(skuModel);
                    }
                }
            }
            mProduct.customChildSKUs = customChildSKUs;
            // Collects every value id used by any custom SKU, whatever its attribute, and later
            // matches each value by identifier alone. For example, custom SKUs red-L and blue-L
            // give [red, blue, L], so the value M becomes greyed and locked.
            ArrayList<String> customValueIds = new ArrayList<>();
            if (mProduct.customChildSKUs != null) {
                for (ChildSKU skuModel : mProduct.customChildSKUs) {
                    if (skuModel == null) {
                        continue;
                    }
                    if (CollectionUtils.isEmpty(skuModel.definingAttributes)) {
                        continue;
                    }
                    for (AttributeSelectedValue selectedValue : skuModel.definingAttributes) {
                        String valueId = selectedValue.valueId;
                        if (!customValueIds.contains(valueId)) {
                            customValueIds.add(valueId);
                        }
                    }
                }
            }
            if (mProduct.customAvailAttributes != null) {
                for (ProductAttribute attributeModel : mProduct.customAvailAttributes) {
                    if (CollectionUtils.isEmpty(attributeModel.values)) {
                        continue;
                    }
                    for (ProductAttributeValue value : attributeModel.values) {
                        if (!customValueIds.contains(value.identifier)) {
                            // couldEdit false together with DisEnable keeps these values out of
                            // updateProduct, updateAllAttributeValuesWithProduct and the custom
                            // reset in resetCartWithProduct.
                            value.couldEdit = false;
                            value.valueStatus = ShopTagStatus.DisEnable;
                        } else {
                            value.valueStatus = ShopTagStatus.EnableDisSelected;
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取子SKU中的最低价格，带货币符号
     *
     * @param product 商品
     * @return 格式化后的最低价格，获取失败时为空字符串
     */
    public static String getDefaultPrice(Product product) {
        // An empty list makes Collections.min throw; the catch turns that into "". With prices
        // 199.0 and 259.0, the result is the currency symbol followed by formatPay(199.0).
        ArrayList<Double> prices = getGoodsPrices(product);
        String defaultPrice = "";
        try {
            double minPrice = Collections.min(prices);
            // The currency symbol resource followed by %s makes a format string, and the formatted
            // amount fills the %s.
            defaultPrice = UIUtils.getString(R.string.string_order_currency_symbol) + "%s";
            defaultPrice = String.format(defaultPrice, "" + CashUtils.formatPay(BaseApplication.getInstance(), minPrice));
        } catch (Exception exception) {
            defaultPrice = "";
            exception.printStackTrace();
        }
        return defaultPrice;
    }

    /**
     * 判断子SKU的价格是否不一致
     *
     * @param product 商品
     * @return 最高价与最低价不同时为true
     */
    public static boolean isMoneyStart(Product product) {
        boolean result;
        try {
            // True only when the SKU prices are not all equal, e.g. 199 and 259. A single price
            // gives false, and no usable prices make max throw, which the catch also turns into
            // false.
            ArrayList<Double> prices = getGoodsPrices(product);
            double maxPrice = Collections.max(prices);
            double minPrice = Collections.min(prices);
            result = maxPrice != minPrice;
        } catch (Exception exception) {
            result = false;
            exception.printStackTrace();
        }
        return result;
    }

    private static ArrayList<Double> getGoodsPrices(Product product) {
        String price;
        ArrayList<Double> prices = new ArrayList<>();
        if (product == null || product.childSKUs == null || product.childSKUs.size() <= 0) {
            return prices;
        }
        for (ChildSKU skuModel : product.childSKUs) {
            if (skuModel.prices == null || skuModel.prices.size() <= 0) {
                continue;
            }
            // Only the first entry in each SKU's prices counts. SKUs with no prices, and values
            // that fail to parse as a double, are skipped.
            price = skuModel.prices.get(0).value;
            try {
                prices.add(Double.valueOf(price));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return prices;
    }

    /**
     * Builds 已选： followed by each non-null value in quotes plus two spaces, e.g. "red" and "L"
     * give 已选："red"  "L". A null or empty list gives "".
     */
    public static String getPromotionSku(List<SkuEntity> skus) {
        if (CollectionUtils.isEmpty(skus)) {
            return "";
        }
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("已选：");
        for (SkuEntity sku : skus) {
            if (sku != null && sku.value != null) {
                messageBuilder.append("\"" + sku.value + "\"" + "  ");
            }
        }
        return messageBuilder.toString();
    }
}
