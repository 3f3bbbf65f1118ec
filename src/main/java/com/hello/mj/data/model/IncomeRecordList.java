package com.hello.mj.data.model;

import java.util.List;

/**
 * Answer of the income record call: one page of the host's income rows.
 */
public class IncomeRecordList extends BaseModel {

    /**
     * The rows of this page, newest first.
     */
    private List<IncomeRecord> incomeFlowList;

    public List<IncomeRecord> getIncomeFlowList() {
        return incomeFlowList;
    }

    public void setIncomeFlowList(List<IncomeRecord> incomeFlowList) {
        this.incomeFlowList = incomeFlowList;
    }
}
