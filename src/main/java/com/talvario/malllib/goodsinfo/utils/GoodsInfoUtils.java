/*
 * Drives a goods SKU picker through one shared instance and its mutable Product and attribute
 * objects. iniProduct resets every value to enabled and unselected and, for customizable goods,
 * builds custom attribute and SKU lists. updateProduct collects the selected attributes and
 * auto-selects any attribute with a single value. updateSelectedSectionValues toggles one tag as a
 * single choice within its row. getSelectedSKUs and updateProductModel then keep only the child
 * SKUs that match the selection and disable tags that no matching SKU uses. The static helpers
 * build price text from each child SKU's first price.
 */
package com.talvario.malllib.goodsinfo.utils;

import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.AttributeSelectedValue;
import com.talvario.malllib.goodsinfo.entity.ChildSKU;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.entity.ProductAttribute;
import com.talvario.malllib.goodsinfo.entity.ProductAttributeValue;
import com.talvario.malllib.goodsinfo.entity.ShopTagStatus;
import com.talvario.malllib.goodsinfo.ui.adapter.ShopTagAdapter;
import com.talvario.malllib.orderlist.entity.SkuEntity;
import com.talvario.malllib.shopcar.ShopCarBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GoodsInfoUtils {

    /**
     * Set only by iniProduct when the product has SKUs and attributes; initCustomProduct writes
     * the custom lists into it.
     */
    public Product mProduct;  //内部使用的商品模型(用来进行CheckBox统一处理)
    /**
     * Recorded by the latest updateProduct call; resetCartWithProduct reads it to choose between
     * the normal and the custom attribute list.
     */
    private boolean fromCustomClick; // 来自个性化定制的点击回调
    /**
     * Key under which iniProduct stores the attribute list via SPUtils and initCustomProduct reads
     * it back.
     */
    private static final String AVAILATTRIBUTES_KEY = "ProductAttribute"; //商品属性值缓存KEY
    /**
     * 商品信息工具
     */
    private static GoodsInfoUtils sGoodsInfoUtils = null;


    /**
     * 获取单例
     */

    public static GoodsInfoUtils getInstance() {
        // Created on first use, then shared by every caller, so mProduct and fromCustomClick carry
        // over between uses until they are overwritten.
        if (sGoodsInfoUtils == null) {
            sGoodsInfoUtils = new GoodsInfoUtils();
        }
        return sGoodsInfoUtils;
    }

    /**
     * 内部商品模型的初始化
     */
    public Product iniProduct(Product p) {
        // If either list is empty, a new empty Product is returned and mProduct keeps its earlier
        // value, so callers must use the returned product.
        if (CollectionUtils.isEmpty(p.childSKUs) || CollectionUtils.isEmpty(p.availAttributes)) {
            p = new Product();
        } else {
            this.mProduct = p;
            //初始化属性值
            for (Iterator<ProductAttribute> it = p.availAttributes.iterator(); it.hasNext(); ) {
                ProductAttribute attribute = it.next();
                for (Iterator<ProductAttributeValue> valueIt = attribute.values.iterator(); valueIt.hasNext(); ) {
                    ProductAttributeValue attributeValue = valueIt.next();
                    // Every value starts as enabled and unselected, which clears statuses left on
                    // these objects by an earlier use.
                    attributeValue.valueStatus = ShopTagStatus.EnableDisSelected;
                }
            }
            if(p.isCustomizable) {
                // initCustomProduct reads the attribute list back from this cache, so the save
                // must happen before that call.
                SPUtils.saveObject(BaseApplication.getInstance(), AVAILATTRIBUTES_KEY, mProduct.availAttributes); //缓存属性字段
                initCustomProduct(); // 个性化定制数据处理
            }
        }
        return p;
    }
    /**
     * 模型属性表进行数据同步更新
     */
    public ArrayList<ProductAttribute> updateProduct(Product p, boolean fromCustomClick) {
        // Stored even when p is null or has no attributes, so a later reset follows this choice.
        this.fromCustomClick = fromCustomClick;
        ArrayList<ProductAttribute> selectedAttributes = new ArrayList<>();  //最终的已选属性值
        if (p == null) {
            return selectedAttributes;
        }
        if (CollectionUtils.isEmpty(p.availAttributes)) {
            return selectedAttributes;
        }
        //初始化更新
        ArrayList<ProductAttribute> attribue = (ArrayList<ProductAttribute>) p.availAttributes;  //普通属性
        if (fromCustomClick) { // 获取属性集合
            attribue = (ArrayList<ProductAttribute>) p.customAvailAttributes; //定制属性列表
        }
        for (Iterator<ProductAttribute> it = attribue.iterator(); it.hasNext(); ) {
            ProductAttribute attribute = it.next();
            if (CollectionUtils.isEmpty(attribute.values)) {
                continue;
            }
            for (Iterator<ProductAttributeValue> valueIt = attribute.values.iterator(); valueIt.hasNext(); ) {
                ProductAttributeValue attributeValue = valueIt.next();
                // An attribute with one value is locked and selected automatically. For example, a
                // colour row holding only red becomes selected red and is added to the result
                // without a tap. The inner loop runs once here, so the attribute is added once.
                if (attribute.values.size() == 1) { //1.只有一个属性值不可以选择
                    attributeValue.couldEdit = false; //不能选择
                    attributeValue.valueStatus = ShopTagStatus.EnableSelected; //默认选中
                    attribute.selectedValue = attributeValue;
                    selectedAttributes.add(attribute);
                } else { //2.所有属性值
                    attributeValue.couldEdit = true;
                    // A multi-value attribute is added once if any of its values is already
                    // EnableSelected; contains prevents duplicates.
                    if (attributeValue.valueStatus == ShopTagStatus.EnableSelected && !selectedAttributes.contains(attribute)) { //2.1,找到已选属性值
                        selectedAttributes.add(attribute);
                    }
                }
            }
        }

        return selectedAttributes;
    }
    /**
     * 获取与所选属性匹配的子SKU
     */
    public List<ChildSKU> getSelectedSKUs(List<ChildSKU> childSKUs, List<ProductAttribute> selectedAttributes) {

        List<ChildSKU> skus = new ArrayList<ChildSKU>();
        if (CollectionUtils.isEmpty(childSKUs)) {
            return skus;
        }
        for (Iterator<ChildSKU> it = childSKUs.iterator(); it.hasNext(); ) {
            ChildSKU sku = it.next();
            // count is the number of selected attributes this SKU matches. An attribute matches
            // when some defining attribute has the same identifier and its valueId equals the
            // selected value's identifier.
            int count = 0;
            for (Iterator<ProductAttribute> atrIt = selectedAttributes.iterator(); atrIt.hasNext(); ) {
                ProductAttribute atr = atrIt.next();
                if (CollectionUtils.isEmpty(sku.definingAttributes)) {
                    continue;
                }
                for (Iterator<AttributeSelectedValue> valueIt = sku.definingAttributes.iterator(); valueIt.hasNext(); ) {
                    AttributeSelectedValue selectedValue = valueIt.next();
                    // An attribute without a selectedValue never matches. So with two selected
                    // attributes where one has no selectedValue, count reaches at most 1, never 2,
                    // and no SKU is returned.
                    if (atr.selectedValue == null)
                        continue;
                    boolean containsAtr = StringUtils.isEquals(atr.identifier, selectedValue.identifier);
                    boolean isSelect = StringUtils.isEquals(atr.selectedValue.identifier, selectedValue.valueId);
                    if (containsAtr && isSelect) {
                        count++;
                        break;
                    }
                }
            }
            // With colour=red and size=L selected, a SKU {red, L} scores 2 and is kept, while
            // {red, M} scores 1 and is dropped. With nothing selected, count 0 equals size 0 and
            // every SKU is returned; a SKU without defining attributes passes only in that case.
            if (count == selectedAttributes.size()) {
                skus.add(sku);
            }
        }
        return skus;
    }


    /**
     * 获取已选中的属性列表
     */
    public List<ProductAttribute> getSelectedAttribute(List<ProductAttribute> availAttributes) {
        if (CollectionUtils.isEmpty(availAttributes)) { //未找到可选属性
            // Returns null rather than an empty list when there are no attributes;
            // getHeaderTipMessageWithSelectedValues returns "" for a null selection.
            return null;
        }
        List<ProductAttribute> defaultAttributes = new ArrayList<>(); //已选属性
        //查询可选属性列表
        for (ProductAttribute att : availAttributes) {
            if (att == null) continue;
            if (CollectionUtils.isEmpty(att.values)) continue;
            for (ProductAttributeValue val : att.values) {
                if (val == null) continue;
                // The break after the first selected value means each attribute is listed once, in
                // list order.
                if (val.valueStatus == ShopTagStatus.EnableSelected && !defaultAttributes.contains(att)) {
                    defaultAttributes.add(att);
                    break;
                }
            }
        }
        return defaultAttributes;
    }


    /**
     * @param indexPath       选中项索引值
     */
    public boolean updateSelectedSectionValues(ShopTagAdapter.IndexPath indexPath, List<ProductAttribute> availAttributes) {
        // The result is true when the tapped value ends up selected. It is false when the tap
        // deselected the value or when the value was DisEnable and stayed unchanged.
        boolean sellect = false;
        if (CollectionUtils.isEmpty(availAttributes)) return false;
        //单选
        ProductAttribute sectionAttribute = null;
        // Only the tapped row is flagged onSelected. updateProductModel skips that row while it
        // holds a selection, so its other tags stay tappable.
        for (int i = 0; i < availAttributes.size(); i++) {
            ProductAttribute att = availAttributes.get(i);
            if (i == indexPath.section) {
                att.onSelected = true;
                sectionAttribute = att;
            } else {
                att.onSelected = false;
            }
        }
        // indexPath must point inside the lists: section below the attribute count and item below
        // that row's value count.
        ProductAttributeValue selectedValue = sectionAttribute.values.get(indexPath.item);
        //找到已选标签,更新标签状态
        for (ProductAttributeValue value : sectionAttribute.values) {
            if (selectedValue == value) {
                // The tap toggles the value. EnableDisSelected becomes EnableSelected and becomes
                // the row's selectedValue; EnableSelected becomes EnableDisSelected and the row's
                // selection is cleared.
                if (value.valueStatus == ShopTagStatus.EnableDisSelected) {
                    value.valueStatus = ShopTagStatus.EnableSelected;
                    sellect = true;
                    sectionAttribute.selectedValue = value;
                } else if (value.valueStatus == ShopTagStatus.EnableSelected) {
                    value.valueStatus = ShopTagStatus.EnableDisSelected;
                    sellect = false;
                    sectionAttribute.selectedValue = null;
                }
            } else { //单选
                // Other selected values in the same row are switched off, so each attribute keeps
                // at most one selected value.
                if (value.valueStatus == ShopTagStatus.EnableSelected) {
                    value.valueStatus = ShopTagStatus.EnableDisSelected;
                }
            }
        }
        return sellect;
    }

    /**
     * 根据当前已选属性值 更新可选属性列表中标签的状态
     *
     * @param availAttributes 可选属性列表
     */
    public void updateProductModel(List<ProductAttribute> availAttributes, List<ChildSKU> selectedSKus) {

        // When no SKU matches, every unselected value is reset to EnableDisSelected, so all tags
        // become tappable again.
        if (CollectionUtils.isEmpty(selectedSKus)) { //未找到选中的子物件
            updateAllAttributeValuesWithProduct(availAttributes, ShopTagStatus.EnableDisSelected);
        } else {
            HashMap<String, ArrayList<String>> selectedAttributes = getSelectedAttributesWithProduct(selectedSKus);
            if (selectedAttributes == null) return;
            //遍历可选属性列表
            for (ProductAttribute defaultAttribute : availAttributes) {
                // The row tapped last keeps its tags when it has a selection, letting the user
                // switch to another value in that row.
                if (defaultAttribute.onSelected) {
                    if (defaultAttribute.selectedValue != null) {
                        continue;
                    }
                }
                // Attributes that appear in no matching SKU are left unchanged.
                ArrayList<String> valueIDList = selectedAttributes.get(defaultAttribute.identifier);  //已选的属性值
                if (valueIDList == null) continue;
                if (CollectionUtils.isEmpty(defaultAttribute.values)) {
                    continue;
                }
                for (ProductAttributeValue defaultValue : defaultAttribute.values) {
                    //更新状态选中 选中状态
                    if (valueIDList.contains(defaultValue.identifier)) {
                        if (defaultValue.valueStatus != ShopTagStatus.EnableSelected) {
                            defaultValue.valueStatus = ShopTagStatus.EnableDisSelected;
                        }
                    } else {  //未选中
                        defaultValue.valueStatus = ShopTagStatus.DisEnable;
                    }
                }
            }
        }
    }

    /**
     * 获取已选子物件的属性值字典
     */

    private HashMap<String, ArrayList<String>> getSelectedAttributesWithProduct(List<ChildSKU> selectedSKus) {

        if (CollectionUtils.isEmpty(selectedSKus)) { //未找到可选属性
            return null;
        }

        //属性字典 K:ProductAttribute.identifier valueList:已选属性值
        HashMap<String, ArrayList<String>> dict = new HashMap<>();
        for (ChildSKU sku : selectedSKus) {
            if (!CollectionUtils.isEmpty(sku.definingAttributes)) {
                for (AttributeSelectedValue selectedAttribute : sku.definingAttributes) {
                    ArrayList<String> valueIDList = dict.get(selectedAttribute.identifier); //已选属性值ID列表
                    if (valueIDList == null) {
                        valueIDList = new ArrayList<>();
                    }
                    if (!valueIDList.contains(selectedAttribute.valueId)) {
                        valueIDList.add(selectedAttribute.valueId);
                    }
                    // The put is needed the first time an identifier is seen; after that it stores
                    // the same list again.
                    dict.put(selectedAttribute.identifier, valueIDList);
                }
            }
        }

        return dict;
    }

    /**
     * 更新可选属性商品的标签状态
     */
    private void updateAllAttributeValuesWithProduct(List<ProductAttribute> availAttributes, ShopTagStatus status) {

        if (CollectionUtils.isEmpty(availAttributes)) { // 未找到可选属性列表
            return;
        }
        for (ProductAttribute defaultAttribute : availAttributes) {
            if (CollectionUtils.isEmpty(defaultAttribute.values)) { // 未找到可选属性
                continue;
            }
            for (ProductAttributeValue defaultValue : defaultAttribute.values) {
                if (defaultValue == null) continue;
                // Selected values keep their status, so the current choice survives the reset.
                if (defaultValue.valueStatus == ShopTagStatus.EnableSelected) {
                    continue;
                }
                defaultValue.valueStatus = status;
            }
        }
    }


    /**
     * 更新标签标题栏
     * @param selectedAttributes 选中的属性列表
     * @param defaultAttributes 默认的属性列表
     * @return tipMessage       返回标签栏的提示信息
     */
    public String getHeaderTipMessageWithSelectedValues(List<ProductAttribute> selectedAttributes, List<ProductAttribute> defaultAttributes) {

        StringBuilder messageBuilder = new StringBuilder();
        if (selectedAttributes == null) {
            return "";
        }
        // obj holds the attributes that are not selected yet; removeAll matches by equals.
        List<ProductAttribute> obj = new ArrayList<>();
        obj.addAll(defaultAttributes);
        obj.removeAll(selectedAttributes);
        // With defaults [colour, size] and only colour selected, obj is [size], so the text asks
        // for size's name. Once both are selected, it lists each chosen value in default order and
        // skips attributes without a selectedValue.
        if (obj.size() == 0) { //已选定所有属性,获取组合属性值
            messageBuilder.append("已选：");
            for (ProductAttribute attribute : defaultAttributes) {
                if (attribute == null) continue;
                if (attribute.selectedValue == null) continue;
                messageBuilder.append("\"" + attribute.selectedValue.value + "\"  ");
            }
        } else { //查看还未选择的属性名
            messageBuilder.append("请选择：");
            for (ProductAttribute attribute : obj) {
                if (attribute == null) continue;
                messageBuilder.append("\"" + attribute.name + "\"  ");
            }
        }
        return messageBuilder.toString();
    }


    /**
     * 清空选择,对标签进行重置
     */
    public void resetCartWithProduct(Product mProduct) {
        // The parameter hides the field, so the list reset belongs to the product passed in.
        // fromCustomClick from the latest updateProduct decides whether the normal or the custom
        // list is cleared.
        List<ProductAttribute> attribue = mProduct.availAttributes;  //普通属性列表
        if (fromCustomClick) { // 获取属性集合
            attribue = mProduct.customAvailAttributes; //定制属性列表
        }
        for (Iterator<ProductAttribute> it = attribue.iterator(); it.hasNext(); ) {
            ProductAttribute attribute = it.next();
            attribute.selectedValue = null;
            attribute.onSelected = false;
            if (CollectionUtils.isEmpty(attribute.values)) {
                continue;
            }
            for (Iterator<ProductAttributeValue> valueIt = attribute.values.iterator(); valueIt.hasNext(); ) {
                ProductAttributeValue attributeValue = valueIt.next();
                // After the reset every value is unselected and editable; the next updateProduct
                // locks single-value attributes again.
                attributeValue.valueStatus = ShopTagStatus.EnableDisSelected;
                attributeValue.couldEdit = true;
            }
        }
    }
    /**
     * 个性化定制更新
     */
    public void initCustomProduct(){

        // Nothing happens when mProduct or the cached list is null, so the custom lists keep their
        // previous values.
        if (mProduct != null) {
            List<ProductAttribute> attributes = new ArrayList<>();   //可选属性
            Object cacheObj = SPUtils.getObject(BaseApplication.getInstance(), AVAILATTRIBUTES_KEY);
            List<ProductAttribute> mCustomAttributes = (List<ProductAttribute>) cacheObj;
            if (mCustomAttributes != null) {
                for (Iterator<ProductAttribute> it = mCustomAttributes.iterator(); it.hasNext(); ) {
                    ProductAttribute attribute = it.next();
                    if (attribute.values == null) {
                        continue;
                    }
                    List<ProductAttributeValue> normalValues = new ArrayList<>();
                    for (Iterator<ProductAttributeValue> valueIt = attribute.values.iterator(); valueIt.hasNext(); ) {
                        ProductAttributeValue value = valueIt.next();
                        if (value.customizable) {
                            if (!normalValues.contains(value))
                                normalValues.add(value);
                        }
                    }
                    // Each attribute's values are replaced by only its customizable values, with
                    // duplicates by equals dropped. An attribute with no customizable value stays
                    // in the list with an empty values list, which updateProduct then skips.
                    attribute.values = normalValues;

                    if (!attributes.contains(attribute))
                        attributes.add(attribute);
                }
                mProduct.customAvailAttributes = attributes;
                //定制子物件
                List<ChildSKU> mCustomChildSKUs = new ArrayList<>();
                if (mProduct.childSKUs != null) {
                    for (Iterator<ChildSKU> customIt = mProduct.childSKUs.iterator(); customIt.hasNext(); ) {
                        ChildSKU customSKU = customIt.next();
                        if (customSKU == null) continue;
                        if (customSKU.isCustomizable) {
                            if (!mCustomChildSKUs.contains(customSKU))
                                mCustomChildSKUs.add(customSKU);
                        }
                    }
                }
                mProduct.customChildSKUs = mCustomChildSKUs;
            }
        }

    }
    /**
     * 展示默认价格
     */

    public static String getDefaultPrice(Product product) {
        String defaultPrice = "";
        ArrayList<Double> goodsPrices = getGoodsPrices(product);
        //获取最小价格
        try {
            // Uses the lowest price: for prices [199.0, 99.0] the result is the currency symbol
            // followed by formatPay(99.0). With no prices, Collections.min throws, the exception
            // is caught, and the result is "".
            defaultPrice = String.format(UIUtils.getString(R.string.string_order_currency_symbol) + "%s", "" + CashUtils.formatPay(BaseApplication.getInstance(), Collections.min(goodsPrices).doubleValue()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultPrice;
    }
    /**
     * 判断金额显示价格区间.JSON商品对象
     */
    public static boolean isMoneyStart(Product product) {

        boolean isMoneyDiscount = false;
        try {
            ArrayList<Double> goodsPrices = getGoodsPrices(product);
            // The result is true only when the highest and lowest prices differ. For example,
            // [99.0, 199.0] gives true, while a single price gives false; with no prices
            // Collections.max throws, the exception is caught, and the result is false.
            if (!Collections.max(goodsPrices).equals(Collections.min(goodsPrices))) {
                isMoneyDiscount = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMoneyDiscount;
    }

    /**
     * 获取 多属性商品的价格列表.JSON商品对象
     */
    private static ArrayList<Double> getGoodsPrices(Product product) {
        ArrayList<Double> goodsPrices = new ArrayList<>();
        if (product == null) {
            return goodsPrices;
        }
        if (product.childSKUs == null) {
            return goodsPrices;
        }
        if (product.childSKUs.size() <= 0) {
            return goodsPrices;
        }
        for (ChildSKU sku : product.childSKUs) {
            // Only the first price of each SKU is used, and strings that fail to parse are
            // skipped, so the list can be shorter than the SKU list.
            if (sku.prices != null && sku.prices.size() > 0) {
                String pricesStr = sku.prices.get(0).value;
                try {
                    goodsPrices.add(Double.valueOf(pricesStr));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return goodsPrices;
    }

    /**
     * 更新已选次属性值
     */
    public static String getPromotionSku(List<SkuEntity> skuEntityList) {

        // Returns "" for an empty list; otherwise returns "已选：" followed by each non-null value in
        // quotes. Null entries and null values are skipped, so the result may be the prefix alone.
        if (CollectionUtils.isEmpty(skuEntityList)) {
            return "";
        } else {
            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append("已选：");
            for (SkuEntity skuEntity : skuEntityList) {
                if (null != skuEntity && null != skuEntity.value) {
                    messageBuilder.append("\"" + skuEntity.value + "\"  ");
                }
            }
            return messageBuilder.toString();
        }
    }

    /**
     * 更新选择
     */
    public boolean updateSelect(List<ProductAttribute> mAvailAttributes, ShopCarBean.CartItemsBean.ItemsBean.SkuListBean skuListBean) {
        if (null == mAvailAttributes || null == skuListBean) {
            return false;
        }
        for (ProductAttribute productAttribute : mAvailAttributes) {
            if (null == productAttribute)
                continue;
            // productAttribute.identifier must be non-null. A matching value's indexes go to
            // updateSelectedSectionValues, which toggles it, so a value that is already selected
            // becomes deselected; the method returns false either way.
            if (productAttribute.identifier.equals(skuListBean.getNameId())) {
                List<ProductAttributeValue> values = productAttribute.values;
                for (int i = 0; i < values.size(); i++) {
                    if (StringUtils.isEquals(values.get(i).identifier, skuListBean.getValueId())) {
                        updateSelectedSectionValues(new ShopTagAdapter.IndexPath(mAvailAttributes.indexOf(productAttribute), i), mAvailAttributes);
                    }
                }
            }
        }
        return false;
    }
}
