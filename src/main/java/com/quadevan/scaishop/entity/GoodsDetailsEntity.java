/*
 * Read-only goods detail: price, sales, name, images, content, the isCollection and isSpike flags,
 * spikeAround, spikeTime and num. It also holds a list of spec variants, each with its own id,
 * spec, price and stock.
 */
package com.quadevan.scaishop.entity;

import java.util.List;

public class GoodsDetailsEntity {
    private String isSpec;
    private String minproduct;
    private String maxproduct;
    /**
     * Unlike the listing entities, price here is a double and spikeTime a long, so both can be
     * used in arithmetic directly. Flags such as isSpec and isSpike stay strings.
     */
    private double price;
    private String sales;
    private String goodsName;
    /**
     * imgs is a single String, not a list.
     */
    private String imgs;
    private String isCollection;
    private String isSpike;
    private String spikeAround;
    private long spikeTime;
    private String content;
    private int num;
    private List<ProductsBean> products;

    public String getIsSpec() { return isSpec; }
    public String getMinproduct() { return minproduct; }
    public String getMaxproduct() { return maxproduct; }
    public double getPrice() { return price; }
    public String getSales() { return sales; }
    public String getGoodsName() { return goodsName; }
    public String getImgs() { return imgs; }
    public String getIsCollection() { return isCollection; }
    public String getIsSpike() { return isSpike; }
    public String getSpikeAround() { return spikeAround; }
    public long getSpikeTime() { return spikeTime; }
    public String getContent() { return content; }
    public int getNum() { return num; }
    public List<ProductsBean> getProducts() { return products; }

    public static class ProductsBean {
        private String id;
        private String spec;
        private double price;
        private int stock;

        public String getId() { return id; }
        public String getSpec() { return spec; }
        public double getPrice() { return price; }
        public int getStock() { return stock; }
    }
}
