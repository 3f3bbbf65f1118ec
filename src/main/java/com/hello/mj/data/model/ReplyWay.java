package com.hello.mj.data.model;

import java.util.List;

/**
 * Answer of the purchase plan calls: the diamond packages or VIP plans on sale.
 */
public class ReplyWay extends BaseModel {

    /**
     * The packages on sale, in display order.
     */
    private List<ReplyDict> dictPayList;

    /**
     * The VIP plans on sale.
     */
    private List<ReplyDict> vipList;

    /**
     * Seconds left in the VIP sale countdown.
     */
    private int vipSaleCutdown;

    public List<ReplyDict> getDictPayList() {
        return dictPayList;
    }

    public void setDictPayList(List<ReplyDict> dictPayList) {
        this.dictPayList = dictPayList;
    }

    public List<ReplyDict> getVipList() {
        return vipList;
    }

    public void setVipList(List<ReplyDict> vipList) {
        this.vipList = vipList;
    }

    public int getVipSaleCutdown() {
        return vipSaleCutdown;
    }

    public void setVipSaleCutdown(int vipSaleCutdown) {
        this.vipSaleCutdown = vipSaleCutdown;
    }
}
