/*
 * Carries the cart response: three order totals and a list of brand groups (CartItemsBean). Each
 * group holds its cart lines (ItemsBean), each line holds its SKU attributes and promotions, and
 * each promotion holds its rewards. Almost every field has only a getter and is filled from the
 * response by name. The setters that do exist (select, edit, chooseStatus and promotions) are the
 * state the screen changes in place. Changes made through them stay in these objects until the
 * cart is loaded again.
 */
package com.talvario.malllib.shopcar;

import java.util.List;

/**
 * The cart as the cart request answers it: totals, and the items grouped by brand. select and
 * edit on a brand group are screen state kept by ShopCarFragment and ShopCarAdapter.
 */
public class ShopCarBean {

    /**
     * The three totals are stored as sent; this class does not compute one from the others or from
     * the items.
     */
    private double discountAmount;
    private double orderAmount;
    private double realAmount;
    /**
     * Null when the response omits it; callers should check before iterating.
     */
    private List<CartItemsBean> cartItems;

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public double getRealAmount() {
        return realAmount;
    }

    public List<CartItemsBean> getCartItems() {
        return cartItems;
    }

    public static class CartItemsBean {

        private String brandId;
        private String brandName;
        private List<ItemsBean> items;
        /**
         * Both flags start false for every group after parsing, since the response only fills them
         * if it carries keys of the same names.
         */
        private boolean select;
        private boolean edit;

        public String getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        /**
         * One cart line. status 1 is a lapsed item; a status-0 item of another region can't be
         * bought there. chooseStatus 1 is selected, 0 not.
         */
        public static class ItemsBean {

            private String cartItemId;
            private String itemId;
            private String itemName;
            private String itemImg;
            /**
             * itemPrice is a per-unit number here, unlike the text price of refund items.
             */
            private double itemPrice;
            private int itemQuantity;
            /**
             * sku is the line's SKU key as a single string; skuList gives the same choice split
             * into named attributes with ids.
             */
            private String sku;
            /**
             * Plain int with no range check: setChooseStatus stores any value, so keeping it to 0
             * or 1 is up to the caller.
             */
            private int chooseStatus;
            private int status;
            /**
             * The line's region, which the screen compares with the current region to find lines
             * that cannot be bought there.
             */
            private String regionId;
            private List<SkuListBean> skuList;
            private List<PromotionsBean> promotions;

            public String getCartItemId() {
                return cartItemId;
            }

            public String getItemId() {
                return itemId;
            }

            public String getItemName() {
                return itemName;
            }

            public String getItemImg() {
                return itemImg;
            }

            public double getItemPrice() {
                return itemPrice;
            }

            public int getItemQuantity() {
                return itemQuantity;
            }

            public String getSku() {
                return sku;
            }

            public int getChooseStatus() {
                return chooseStatus;
            }

            public void setChooseStatus(int chooseStatus) {
                this.chooseStatus = chooseStatus;
            }

            public int getStatus() {
                return status;
            }

            public String getRegionId() {
                return regionId;
            }

            public List<SkuListBean> getSkuList() {
                return skuList;
            }

            public List<PromotionsBean> getPromotions() {
                return promotions;
            }

            /**
             * Replaces the list reference; the old and new lists are not merged.
             */
            public void setPromotions(List<PromotionsBean> promotions) {
                this.promotions = promotions;
            }

            /**
             * One SKU attribute of a cart line, each side given both as display text (name, value)
             * and as an id (nameId, valueId).
             */
            public static class SkuListBean {

                private String name;
                private String nameId;
                private String value;
                private String valueId;

                public String getName() {
                    return name;
                }

                public String getNameId() {
                    return nameId;
                }

                public String getValue() {
                    return value;
                }

                public String getValueId() {
                    return valueId;
                }
            }

            /**
             * A promotion tag on a cart line; tagType is kept as a string code and not interpreted
             * here.
             */
            public static class PromotionsBean {

                private String tagId;
                private String tagType;
                private String tagName;
                private List<RewardInfosBean> rewardInfos;

                public String getTagId() {
                    return tagId;
                }

                public String getTagType() {
                    return tagType;
                }

                public String getTagName() {
                    return tagName;
                }

                public List<RewardInfosBean> getRewardInfos() {
                    return rewardInfos;
                }

                /**
                 * A reward of a promotion. objType 10 and 11 name goods (catentryId) that open a
                 * goods page.
                 */
                public static class RewardInfosBean {

                    /**
                     * objName and objQuantity describe the reward for display; catentryId is only
                     * meaningful for the goods types.
                     */
                    private String objName;
                    private int objQuantity;
                    private String catentryId;
                    private int objType;

                    public String getObjName() {
                        return objName;
                    }

                    public int getObjQuantity() {
                        return objQuantity;
                    }

                    public String getCatentryId() {
                        return catentryId;
                    }

                    public int getObjType() {
                        return objType;
                    }
                }
            }
        }
    }
}
