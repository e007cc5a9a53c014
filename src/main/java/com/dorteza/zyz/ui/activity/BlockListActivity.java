/*
 * Shows the user's block list and lets rows be toggled and removed in bulk. Tapping a row flips
 * its selection. The title's right button collects the selected rows into removeList and the
 * comma-joined userIds, then opens a confirm dialog. The dialog's code 82 event reaches dialogCode
 * through RxBus, and removeUser then sends the ids to CancelBlockPresenter. setSuccess drops the
 * collected rows from the list, which is why removeList must stay unchanged between the click and
 * the success callback. RxBus registration in init is paired with unregistration in onDestroy.
 */
package com.dorteza.zyz.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Block;
import com.dorteza.zyz.presenter.BlockListPresenter;
import com.dorteza.zyz.presenter.CancelBlockPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.BlockListAdapter;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.rxbinding2.view.RxView;
import com.dorteza.zyz.ui.widget.RecyclerViewDivider;
import com.dorteza.zyz.utils.HelpUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/*
 * 黑名单列表
 */

public class BlockListActivity extends BaseDetailListActivity<Block> {

    /**
     * Tag given to BlockListPresenter and reused by setSuccess to show the empty view once every
     * row has been removed.
     */
    String blockListTag = "blockList";
    BlockListPresenter presenter;
    /**
     * Tag for the CancelBlockPresenter that removeUser creates on first use.
     */
    String cancelBlockTag = "cancelBlock";
    CancelBlockPresenter cancelBlockPresenter;

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    void init() {
        // Registering here lets dialogCode receive the dialog's code 82 event.
        RxBus.getDefault().register(this);
        publicTitle.setTitleTv(getString(R.string.block_title));
        publicTitle.setRightTv(0, getString(R.string.block_remove));
        RecyclerViewDivider itemDecoration = new RecyclerViewDivider(this, 0, 1, HelpUtil.getColor(R.color.color_f0f0f0));
        publicSwipeRecyclerView.addItemDecoration(itemDecoration);
        adapter = new BlockListAdapter(this, this);
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);
        presenter = new BlockListPresenter(blockListTag, this);
        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // burst of taps opens only one dialog.
        RxView.clicks(publicTitle.getRightTv())
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mList != null && !mList.isEmpty()) {
                            // collect the current selection from scratch on every click
                            userIds = "";
                            removeList.clear();
                            for (Block block : mList) {
                                if (block.isSel()) {
                                    // Each selected id is followed by a comma, so selecting users
                                    // 12 and 34 gives "12,34,"; removeUser strips the final comma.
                                    userIds = userIds + block.getUserId();
                                    userIds = userIds + ",";
                                    removeList.add(block);
                                }
                            }
                        } else {
                            // A missing or empty list ends the click with no toast and no dialog.
                            return;
                        }
                        if (TextUtils.isEmpty(userIds)) {
                            showToast(R.string.block_remove_hint);
                            return;
                        }
                        showDialog();
                    }
                });
    }

    @Override
    void getData(int page) {
        // Asks for pages of 10 rows; the page number comes from the caller.
        presenter.getBlockList(true, page, 10);
    }

    @Override
    void setData(List<Block> list, boolean isRefresh, boolean isShowEmptyView, boolean hasMore) {
        ((BlockListAdapter) adapter).setList(list, isRefresh, isShowEmptyView, hasMore);

    }

    @Override
    void itemClick(View v, Object object) {
        int position;
        switch (v.getId()) {
            case R.id.item_block_rl:
                // For this row id the payload is cast to the row position in mList.
                position = (int) object;
                Block block = mList.get(position);
                // Flips the row's selection, then redraws the whole list rather than one row.
                if (block.isSel())
                    block.setSel(false);
                else
                    block.setSel(true);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setFailure(String errorMsg) {
        showToast(errorMsg);
    }

    List<Block> removeList = new ArrayList<>();

    @Override
    public void setSuccess(String message, Object obj) {
        // Removes the rows gathered at the last confirm click, then shows the empty view if none
        // remain and otherwise redraws.
        mList.removeAll(removeList);
        if (mList.isEmpty()) {
            setEmptyView(blockListTag);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Comma-joined ids of the selected rows, rebuilt from scratch on each title click.
     */
    String userIds = "";

    private void showDialog() {
        // The 82 passed here matches the code that dialogCode subscribes to.
        BaseDialog dialog = new BaseDialog(this, 82, 0, getString(R.string.block_remove_dialog_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_sure), false);
        dialog.setDepositDialog(true);
        dialog.showDialog();
    }

    @RxSubscribe(code = 82, observeOnThread = EventThread.MAIN)
    public void dialogCode(String rxCode) {
        removeUser();
    }

    private void removeUser() {
        // Cuts the trailing comma left after the last id, so "12,34," becomes "12,34".
        userIds = userIds.substring(0, userIds.length() - 1);
        // Created on the first removal and reused for later ones.
        if (cancelBlockPresenter == null)
            cancelBlockPresenter = new CancelBlockPresenter(cancelBlockTag, this);
        cancelBlockPresenter.cancelBlock(true, userIds);
        List<String> userIdList = Arrays.asList(userIds.split(","));
        for (int i = 0; i < userIdList.size(); i++) {

        }
    }
}
