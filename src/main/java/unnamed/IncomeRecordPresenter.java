/*
 * Pages income records from the server into an IncomeRecordAdapter. initAdapter() must run before
 * any load, because both callbacks use the adapter it creates, and its load-more listener drives
 * loadRecords(false). refresh() resets the page to 1 and reloads. Each response advances pageNum,
 * and the adapter's load-more state is set from how full the page was.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.library.adapter.base.BaseQuickAdapter;
import com.hello.library.util.Util;
import com.hello.mj.R;
import com.hello.mj.data.model.IncomeRecord;
import com.hello.mj.data.model.IncomeRecordList;

import java.util.List;

public class IncomeRecordPresenter {
    private IncomeRecordContract.IncomeRecordView view;
    /**
     * Next page to request. refresh() resets it, and it is incremented after each result,
     * including empty ones.
     */
    private int pageNum = 1;
    private Context context;
    private String pageSize = "20";
    private IncomeRecordAdapter adapter;


    public IncomeRecordPresenter(IncomeRecordContract.IncomeRecordView view) {
        this.view = view;
        this.context = view.getContext();
    }

    public void loadRecords(boolean isRefresh) {
        ServerApi.loadIncomeRecords(pageNum, pageSize, new ResultCallback() {
            @Override
            public void onResult(Object result, boolean isLocal) {
                handleRecords((IncomeRecordList) result,isLocal);
            }

            @Override
            public void onError(String error, boolean networkRelate) {
                // The view is told the load finished on error as well as on success, so its
                // refresh indicator is cleared either way.
                view.onLoadFinished(1);
                // Network errors go to the view, with a fallback text when the message is empty.
                // Other errors only reset the adapter's load-more state.
                if (networkRelate){
                    view.showError(false,TextUtils.isEmpty(error) ? context.getString(R.string.tip_error) : error);
                }else{
                    if (isRefresh) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.loadMoreFail();
                    }
                }
            }

            public void handleRecords(IncomeRecordList result, boolean isLocal) {
                pageNum ++;
                if (isLocal) {
                    // The server answers an empty page with "-8", which arrives here.
                    if (isRefresh) {
                        adapter.setNewData(null);
                    }
                    adapter.setEmptyView(R.layout.charm_empty);
                    adapter.loadMoreEnd(isRefresh);
                } else if (result != null) {
                    List<IncomeRecord> datas = result.getIncomeFlowList();
                    if(!Util.isListEmpty(datas)){
                        if (isRefresh){
                            adapter.setNewData(datas);
                        }else if (datas.size() > 0) {
                            adapter.addData(datas);
                        }
                        // A page shorter than pageSize marks the end. With a page size of 20, a
                        // page of 15 records stops further load-more, while a page of 20 allows
                        // another.
                        if (datas.size() < Integer.parseInt(pageSize)) {
                            adapter.loadMoreEnd(isRefresh);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // An empty server list clears the shown data on refresh; in both cases
                        // load-more ends.
                        if (isRefresh) {
                            adapter.setNewData(datas);
                        }
                        adapter.loadMoreEnd(isRefresh);
                    }
                }
                view.onLoadFinished(1);
            }

        });
    }

    public void refresh() {
        pageNum = 1;//initPage
        loadRecords(true);
    }

    public void initAdapter(RecyclerView recyclerView) {
        adapter = new IncomeRecordAdapter(R.layout.item_income_record);
        view.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRecords(false);
            }
        }, recyclerView);
    }


}
