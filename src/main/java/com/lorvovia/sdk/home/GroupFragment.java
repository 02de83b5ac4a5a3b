/*
 * Shows three collapsible lists (notices, plans and interactions) that are read from a local
 * database, and lets the user post a question. loadServerData calls getdata, which calls
 * BigEventGetDataFromSrv on a worker thread. That method splits each server section into rows to
 * upsert and rows to delete and writes them on a single-thread pool, and its callback then runs
 * refresh on the UI thread. A broadcast receiver is registered in onCreate and unregistered in
 * onDestroy. On each broadcast it reloads the shared list fields from the DAO and updates the
 * adapters that wrap them. onActivityCreated looks up all the views, so refresh and the receiver
 * rely on it having run.
 */
package com.lorvovia.sdk.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovia.sdk.activity.InteractWebActivity;
import com.lorvovia.sdk.change.Utils.UrlHelper;
import com.lorvovia.sdk.change.adapter.InteractAdapter;
import com.lorvovia.sdk.change.bean.InteractBean;
import com.lorvovia.sdk.change.dao.BigEventDao;
import com.lorvovia.sdk.change.view.ListViewForScrollView;
import com.lorvovia.sdk.comm.AppDefine;
import com.lorvovia.comfirm.dialog.Auto_c_my_dialog;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.ServerTimeHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.task.TaskManager;
import com.lorvovia.sdk.utils.JSONUtils;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.PreferencesUtils;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.ixtato.GameClient;
import com.ixtato.message.notice.NoticeBean;
import com.ixtato.message.notice.URLImageGetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告、计划、互动列表视图
 */
public class GroupFragment extends BaseMenuFragment {
    /**
     * Header controls that toggle the notice, plan and interaction sections.
     */
    private View ibtn_interact, ibtn_notice, ibtn_plan;
    private RelativeLayout rlout_plan;
    /**
     * These three lists are only set in onActivityCreated, from the view inflated in onCreateView.
     */
    ListViewForScrollView lv_notice, lv_plan, lv_interact;
    Button btn_asktijiao;
    EditText et_ask;
    private TextView headTex;
    private ImageView headImg, imgv_notice_tishi, imgv_plan_tishi, imgv_interact_tishi;
    private View headView, view;
    /**
     * flag_notice and flag_plan hold 1 when their section is open and 0 when it is closed.
     * flag_interact holds the same state as a boolean. Each open action closes the others, so at
     * most one section is open at a time.
     */
    int flag_notice = 0;
    int flag_plan = 0;
    /**
     * The adapters keep these same list objects. Each reload clears and refills them in place,
     * then calls notifyDataSetChanged, so no new adapter is needed after the first one.
     */
    List list_notice = new ArrayList();
    List list_plan = new ArrayList();
    List list_interact = new ArrayList();
    Dialog propressDialog;
    AdapterForListNotice adapterForListNotice;
    InteractAdapter adapterForListPlan;
    InteractAdapter mInteractAdapter = null;
    boolean flag_interact = false;
    /**
     * A bit mask from BigEventDao.getBigEventReadTag, re-read on every refresh. It is static, so
     * all instances share the last value read.
     */
    private static int mUnread_flag = 0;
    /**
     * Every action is built with AppDefine.addPrefix, just as in initBroadcast, so the comparisons
     * match the actions in the registered filter.
     */
    private BroadcastReceiver mUpdateDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppDefine.addPrefix(context, "define_broadcast_update_notice_data")
                    .equals(intent.getAction())) {
                //更新公告数据
                list_notice.clear();
                // The list is cleared first, so a null result from the query leaves the notice
                // list empty rather than stale.
                List list = BigEventDao.query_notice(getActivity());
                if (list != null) {
                    list_notice.addAll(list);
                }

                // No adapter is set in onActivityCreated. The first broadcast for a list creates
                // and attaches its adapter, and later broadcasts only notify it.
                if (adapterForListNotice == null) {
                    adapterForListNotice = new AdapterForListNotice(GroupFragment.this, list_notice);
                    lv_notice.setAdapter(adapterForListNotice);
                } else {
                    adapterForListNotice.notifyDataSetChanged();
                }
            } else if (AppDefine.addPrefix(context, "define_broadcast_update_interact_data")
                    .equals(intent.getAction())) {
                //更新互动数据

                list_interact.clear();
                // An interaction update reloads the plan list as well as the interaction list,
                // from separate queries.
                List temp = BigEventDao.query_interact(context);
                if (temp != null) {
                    list_interact.addAll(temp);
                }

                if (mInteractAdapter == null) {
                    mInteractAdapter = new InteractAdapter(getActivity(), list_interact);
                    lv_interact.setAdapter(mInteractAdapter);
                } else {
                    mInteractAdapter.notifyDataSetChanged();
                }

                // The plan list is reloaded here in the same way as in the plan-only branch below.
                list_plan.clear();
                List temp2 = BigEventDao.query_plan(getActivity());
                if (temp2 != null) {
                    list_plan.addAll(temp2);
                }

                if (adapterForListPlan == null) {
                    adapterForListPlan = new InteractAdapter(getActivity(), list_plan);
                    lv_plan.setAdapter(adapterForListPlan);
                } else {
                    adapterForListPlan.notifyDataSetChanged();
                }
            } else if (AppDefine.addPrefix(context, "define_broadcast_update_plan_data")
                    .equals(intent.getAction())) {
                //更新计划数据
                list_plan.clear();
                // A plan-only update leaves the notice and interaction lists as they are.
                List temp = BigEventDao.query_plan(getActivity());
                if (temp != null) {
                    list_plan.addAll(temp);
                }

                if (adapterForListPlan == null) {
                    adapterForListPlan = new InteractAdapter(getActivity(), list_plan);
                    lv_plan.setAdapter(adapterForListPlan);
                } else {
                    adapterForListPlan.notifyDataSetChanged();
                }
            }else if(AppDefine.addPrefix(context,"define_broadcast_load_data_finished")
                    .equals(intent.getAction()))
            {
                //已经从服务器获取数据完成
                refresh();
            }
        }
    };

    /**
     * Starts true and is cleared by the first getdata call, so each fragment instance fetches from
     * the server at most once.
     */
    private boolean isRequest = true;

    /**
     * Signals that a server fetch has finished, whether it ended with an error or with a parsed
     * response.
     */
    public interface LoadDataCallBack {
        public void onComplete();
    }


    /**
     * With no network the method returns without posting and without calling back. Otherwise it
     * sends a fixed mid of 145, the game id and the user account, then stores the notice and
     * suggest sections of the reply.
     */
    public static void BigEventGetDataFromSrv(final Context context, boolean isBeat, final LoadDataCallBack back) {

        HashMap<String, Object> map = new HashMap<String, Object>();
        if (PhoneHelper.isNetworkOk(context)) {
            map.put("mid", 145);
            // isBeat is sent as "yes" only if the caller asked for it and a response has already
            // been received once. For example, a first call with isBeat true still sends "no".
            // getdata always passes false.
            isBeat = PreferencesUtils.getBooleanValue(context, "has_get_event_data_from_srv", false) &&
                    isBeat;
            map.put("isBeat", isBeat ? "yes" : "no");
            map.put("gameId", GameClient.getInstance().getGAME_ID());
            map.put("userid", UserHelper.getWemeAccount(context));
            HttpClientEx.hcSynchPost(UrlHelper.GetServerUrl(), map,
                    new IHttpClientPost() {
                        @Override
                        public void hcpoError(String err) {
                            // On error, back runs directly on the current thread rather than being
                            // queued on the pool.
                            if(back != null)
                                back.onComplete();
                        }

                        @Override
                        public void hcpoOk(String str) {
                            JSONObject object;
                            try {

                                object = new JSONObject(str);
                                // 拿出公告的json，并且判断，那些是否需要更新数据或者存入数据库
                                JSONObject jNotice = null;
                                // The flag is set as soon as the top-level JSON parses, before
                                // either section is read. A reply that later throws on a missing
                                // field still counts as received.
                                PreferencesUtils.setBoolean(context, "has_get_event_data_from_srv", true);
                                LLog.d("SUGGEST_BEAT_KONGLONG", str);
                                // A section is processed only when it parses to an object and its
                                // total is above 0. Otherwise it is skipped and the database is
                                // left untouched.
                                jNotice = JSONUtils
                                        .getJSONByString(object.getString("notice"));
                                if (jNotice != null && jNotice.getInt("total") > 0) {
                                    List<NoticeBean> list = new ArrayList<NoticeBean>();
                                    List<NoticeBean> listDeleteData = new ArrayList();


                                    JSONArray jaSuggest = jNotice.getJSONArray("list");
                                    for (int i = 0; i < jaSuggest.length(); i++) {

                                        JSONObject json = jaSuggest.getJSONObject(i);
                                        NoticeBean bean = new NoticeBean(json);

                                        // Rows with isDelete "0" go to the delete list. An empty
                                        // value or any other value, for example "1", sends the row
                                        // to the upsert list.
                                        if (bean.getIsDelete().isEmpty()) {
                                            list.add(bean);
                                        } else if (bean.getIsDelete().equals(
                                                "0")) { //需要删除的数据
                                            listDeleteData.add(bean);
                                        } else {
                                            list.add(bean);
                                        }
                                    }
                                    // Database work is scheduled only when at least one row needs
                                    // writing.
                                    if (list.size() > 0 || listDeleteData.size() > 0) {
                                        final List<NoticeBean> params1 = list;
                                        final List<NoticeBean> params2 = listDeleteData;
                                        final Context cc = context;

                                        // The single-thread pool runs tasks in the order they are
                                        // submitted. The notice writes finish before the suggest
                                        // writes and before the callback, and inside each task
                                        // upserts run before deletes.
                                        TaskManager.getInstance().getSingleThreadPool()
                                                .execute(new Runnable() {
                                                    public void run() {
                                                        BigEventDao.updateNoticeToDB(cc, params1);
                                                        BigEventDao.updateNoticeDeleteDB(cc, params2);
                                                    }
                                                });
                                    }
                                }
                                // 拿出互动、计划的json，并且判断，那些是否需要更新数据或者存入数据库
                                JSONObject jSuggest = null;

                                jSuggest = JSONUtils
                                        .getJSONByString(object.getString("suggest"));
                                // The suggest section becomes InteractBean rows, classified by
                                // isDelete in the same way as notices.
                                if (jSuggest != null && jSuggest.getInt("total") > 0){
                                    List<InteractBean> list = new ArrayList<InteractBean>();
                                    List<InteractBean> listDeleteData = new ArrayList();
                                    JSONArray jaSuggest = jSuggest.getJSONArray("list");
                                    for (int i = 0; i < jaSuggest.length(); i++) {
                                        JSONObject json = jaSuggest.getJSONObject(i);
                                        InteractBean bean = new InteractBean(json);
                                        LLog.i("SUGGEST_BEAT_KONGLONG", bean.toString());
                                        if (bean.getIsDelete().isEmpty()) {
                                            list.add(bean);
                                        } else if (bean.getIsDelete()
                                                .equals("0")) { //需要删除的数据
                                            listDeleteData.add(bean);
                                        } else {
                                            list.add(bean);
                                        }
                                    }
                                    if (list.size() > 0 || listDeleteData.size() > 0) {

                                        final List<InteractBean> params1 = list;
                                        final List<InteractBean> params2 = listDeleteData;
                                        final Context cc = context;
                                        TaskManager.getInstance()
                                                .getSingleThreadPool()
                                                .execute(new Runnable() {
                                                    public void run() {
                                                        BigEventDao.updateCommonToDB(cc, params1);
                                                        //更新完数据之后的数据删除的操作
                                                        BigEventDao.updateCommonDeleteDB(cc, params2);
                                                    }

                                                });
                                    }
                                }



                            } catch (JSONException e) {
                                // If parsing fails midway, any section queued before the failure
                                // is still written and the later sections are skipped. For
                                // example, a missing "suggest" key still lets the notice writes
                                // run.
                                e.printStackTrace();
                            }

                            // back runs on success and after a JSON error alike. It is queued
                            // behind the database writes above, so it fires once they are done.
                            if(back != null)
                                TaskManager.getInstance().getSingleThreadPool().execute(new Runnable() {
                                    public void run() {
                                        back.onComplete();
                                    }
                                });
                        }
                    });
        }
    }

    /**
     * Called from onCreate. It relies on getActivity() being non-null at that point.
     */
    private void initBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppDefine.addPrefix(getActivity(), "define_broadcast_update_notice_data"));
        filter.addAction(AppDefine.addPrefix(getActivity(), "define_broadcast_update_plan_data"));
        filter.addAction(AppDefine.addPrefix(getActivity(), "define_broadcast_update_interact_data"));
        filter.addAction(AppDefine.addPrefix(getActivity(),"define_broadcast_load_data_finished"));
        getActivity().registerReceiver(mUpdateDataReceiver, filter);
    }

    /**
     * Undoes initBroadcast and is called once, from onDestroy.
     */
    private void unRegisterBroadcast() {
        getActivity().unregisterReceiver(mUpdateDataReceiver);
        mUpdateDataReceiver.clearAbortBroadcast();
        mUpdateDataReceiver = null;
    }

    /**
     * Kept static and holds the fragment explicitly. The fragment is used only for the activity
     * needed in resource-id lookups and for the image getter.
     */
    static class AdapterForListNotice extends BaseAdapter {

        List list;
        final private GroupFragment fragment;

        public AdapterForListNotice(GroupFragment fragment, List list) {
            this.fragment = fragment;
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list reports zero rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses convertView when one is given, and inflates notice_list_item only for new
            // rows.
            if (list.size() > 0) {
                View view = convertView;
                if (view == null) {
                    view = View.inflate(fragment.getActivity().getApplicationContext(),
                            ResourceUtils.getResId(fragment.getActivity(), "layout",
                                    "notice_list_item"), null);
                }
                TextView tv_notice_content = (TextView) view.findViewById(ResourceUtils.getResId(
                        fragment.getActivity(), "id", "tv_notice_content"));
                TextView tv_notice_time = (TextView) view.findViewById(ResourceUtils.getResId(
                        fragment.getActivity(), "id", "tv_notice_time"));
                ImageView imgv_notice_new_icon = (ImageView) view.findViewById(ResourceUtils
                        .getResId(fragment.getActivity(), "id", "imgv_notice_new_icon"));

                // Assumes every element of the list is a NoticeBean.
                NoticeBean bean = (NoticeBean) list.get(position);
                String noticeName = bean.getNoticeName().toString();
                String isRead = bean.getIsRead().toString();

                String pubData = bean.getPubdate() + "";
                // 公告列表左侧“新”的提示icon
                if (isRead.equals("1")) {
                    imgv_notice_new_icon.setVisibility(View.INVISIBLE);
                }
                if (isRead.equals("0")) {
                    imgv_notice_new_icon.setVisibility(View.VISIBLE);
                }
                // The notice name is rendered as HTML, and URLImageGetter supplies images for any
                // image tags into this TextView.
                tv_notice_content.setText(Html.fromHtml(noticeName, new URLImageGetter(fragment
                        .getActivity(), tv_notice_content), null));
                // The publish date is turned into a string and parsed back to a long. A
                // non-numeric value throws NumberFormatException.
                tv_notice_time.setText(ServerTimeHelper.changeTime(Long.valueOf(pubData).longValue()));
                return view;
            }

            // Builds a fresh row that shows placeholder text instead of notice fields.
            if (list.size() == 0) {
                View view = View.inflate(fragment.getActivity().getApplicationContext(),
                        ResourceUtils.getResId(fragment.getActivity(), "layout", "notice_list_item"),
                        null);
                TextView tv_notice_content = (TextView) view.findViewById(ResourceUtils.getResId(
                        fragment.getActivity(), "id", "tv_notice_content"));
                tv_notice_content.setText("暂无公告！");
                return view;
            }

            return null;
        }
    }

    /**
     * Looks up the layout by name and keeps the root in the view field, which onActivityCreated
     * uses later to find the child views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(
                ResourceUtils.getResId(getActivity(), "layout", "bigevent_fragment"), container, false);

        // The spinner is created here but never shown here. getdata's callback dismisses it only
        // if something else has shown it.
        propressDialog = Auto_c_my_dialog.getWeakSpinnerDialog(getActivity());



        LLog.d("oncreateview", "groupfragment oncreateview");
        return view;
    }

    /**
     * Does nothing after the first call, because isRequest is cleared before the fetch starts.
     */
    void getdata() {
        if (isRequest) {
            isRequest = false;
            final Activity activity = getActivity();
            // The fetch posts synchronously: it runs on a worker thread, as Android allows no
            // network on the main thread.
            TaskManager.getInstance().getworkThreadPool().execute(new Runnable() {
            public void run() {
            // The activity is captured before going off the UI thread, so the callback does not
            // call getActivity() later.
            BigEventGetDataFromSrv(activity, false, new LoadDataCallBack() {
                @Override
                public void onComplete() {
                    // refresh changes views, so it has to run on the UI thread and not on the pool
                    // thread that runs onComplete.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refresh();
                            if (propressDialog != null && propressDialog.isShowing())
                                propressDialog.dismiss();

                        }
                    });
                }
            });
            }
            });
        }
    }

    /**
     * These open and close helpers keep each section's visibility and its flag in step.
     */
    void notice_open() {
        lv_notice.setVisibility(View.VISIBLE);
        flag_notice = 1;
    }

    void notice_close() {
        lv_notice.setVisibility(View.GONE);
        flag_notice = 0;
    }

    /**
     * Opening plans also shows rlout_plan, the row that opens the question dialog.
     */
    void plan_open() {
        rlout_plan.setVisibility(View.VISIBLE);
        lv_plan.setVisibility(View.VISIBLE);
        flag_plan = 1;
    }

    void plan_close() {

        rlout_plan.setVisibility(View.GONE);
        lv_plan.setVisibility(View.GONE);
        flag_plan = 0;
    }

    void interact_open() {
        lv_interact.setVisibility(View.VISIBLE);
        flag_interact = true;
    }

    void interact_close() {
        lv_interact.setVisibility(View.GONE);
        flag_interact = false;
    }

    /**
     * The listener argument is not used. Loading goes through getdata's one-time fetch.
     */
    @Override
    protected void loadServerData(ILoadServerDataListener listener) {
        getdata();
        LLog.d("loadserverdata", "loadserverdata");
    }

    /**
     * Wires all the views and click handlers, then calls super at the end.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LLog.e(GroupFragment.class.getSimpleName(), "onActivityCreated  onActivityCreated ....");
        ibtn_notice = view
                .findViewById(ResourceUtils.getResId(getActivity(), "id", "ibtn_notice_xiala"));
        ibtn_plan = view.findViewById(ResourceUtils.getResId(getActivity(), "id", "ibtn_plan_xiala"));
        ibtn_interact = view.findViewById(ResourceUtils.getResId(getActivity(), "id",
                "ibtn_public_xiala"));
        lv_notice = (ListViewForScrollView) view.findViewById(ResourceUtils.getResId(
                getActivity(), "id", "lv_notice"));
        lv_plan = (ListViewForScrollView) view.findViewById(ResourceUtils.getResId(getActivity(),
                "id", "lv_plan"));
        lv_interact = (ListViewForScrollView) view.findViewById(ResourceUtils.getResId(
                getActivity(), "id", "lv_public"));
        rlout_plan = (RelativeLayout) view.findViewById(ResourceUtils.getResId(getActivity(), "id",
                "rl_plan"));

        imgv_notice_tishi = (ImageView) view.findViewById(ResourceUtils.getResId(getActivity(), "id",
                "imgv_notice_tishi"));
        imgv_plan_tishi = (ImageView) view.findViewById(ResourceUtils.getResId(getActivity(), "id",
                "imgv_plan_tishi"));
        imgv_interact_tishi = (ImageView) view.findViewById(ResourceUtils.getResId(getActivity(),
                "id", "imgv_public_tishi"));

        // Works as an accordion. For example, with plans open, tapping notices opens notices and
        // closes plans, and tapping notices again closes it.
        ibtn_notice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (flag_notice == 0) {
                    notice_open();
                    if (flag_plan == 1) {
                        plan_close();
                    }
                    if (flag_interact == true) {
                        interact_close();
                    }

                } else if (flag_notice == 1) {
                    notice_close();
                }
            }
        });
        ibtn_plan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (flag_plan == 0) {
                    plan_open();
                    if (flag_notice == 1) {
                        notice_close();
                    }
                    if (flag_interact == true) {
                        interact_close();
                    }

                } else if (flag_plan == 1) {
                    plan_close();
                }
            }
        });
        ibtn_interact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (flag_interact == false) {
                    interact_open();
                    if (flag_notice == 1) {
                        notice_close();
                    }
                    if (flag_plan == 1) {
                        plan_close();
                    }

                } else if (flag_interact == true) {
                    interact_close();
                }
            }
        });

        lv_interact.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {

                // The position indexes list_interact directly, so the rows must match the
                // adapter's list one to one.
                InteractBean item = (InteractBean) list_interact.get(position);
                String id = item.getUuid().trim();
                Intent intent = new Intent(getActivity(), InteractWebActivity.class);
                intent.putExtra("type", InteractWebActivity.ENTER_PUBLIC_WEBACT);
                intent.putExtra("id", id);

                // Only the first open marks the item read in the database and refreshes the unread
                // hints. The read count goes up on every tap.
                if ("0".equals(item.getIsRead())) {
                    item.setIsRead("1");
                    BigEventDao.interact_UpdateReadTag(getActivity(), item);
                    refresh();
                }
                item.addReadNum();
                BigEventDao.interact_UpdateReadNum(getActivity(), item);
                WindowHelper.enterNextActivity(getActivity(), intent);
                // Notifies the adapter so the row shows the new read state and count.
                mInteractAdapter.notifyDataSetChanged();
            }
        });

        lv_notice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                // A notice has no read count. Only its read tag is written, and only while it is
                // still unread.
                NoticeBean item = (NoticeBean) list_notice.get(position);
                String id = item.getNoticeId().trim();
                if ("0".equals(item.getIsRead())) {
                    BigEventDao.notice_UpdateReadTag(getActivity(), item);
                    item.setIsRead("1");
                    adapterForListNotice.notifyDataSetChanged();
                    refresh();
                }
                Intent intent = new Intent(getActivity(), InteractWebActivity.class);
                intent.putExtra("type", InteractWebActivity.ENTER_NOTICE_WEBACT);
                intent.putExtra("id", id);
                WindowHelper.enterNextActivity(getActivity(), intent);
            }
        });

        lv_plan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                // Plan items open the web activity with ENTER_TOUSU_WEBACT, and track read state
                // and count the same way as interactions.
                InteractBean item = (InteractBean) list_plan.get(position);
                String id = item.getUuid().trim();
                Intent intent = new Intent(getActivity(), InteractWebActivity.class);
                intent.putExtra("type", InteractWebActivity.ENTER_TOUSU_WEBACT);
                intent.putExtra("id", id);

                if ("0".equals(item.getIsRead())) {
                    item.setIsRead("1");
                    BigEventDao.interact_UpdateReadTag(getActivity(), item);
                    refresh();
                }
                item.addReadNum();
                BigEventDao.interact_UpdateReadNum(getActivity(), item);
                WindowHelper.enterNextActivity(getActivity(), intent);
                adapterForListPlan.notifyDataSetChanged();
            }
        });
        // Opens a dialog for posting a question. A new EditText and button are inflated on each
        // click and stored in the fields.
        rlout_plan.setOnClickListener(new View.OnClickListener() {

            // Caps the question length through the InputFilter below.
            private final int MAXLENGTH = 148;

            @Override
            public void onClick(View v) {
                final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View v1 = inflater.inflate(
                        ResourceUtils.getResId(getActivity(), "layout", "ask2"), null);
                et_ask = (EditText) v1.findViewById(ResourceUtils.getResId(getActivity(), "id",
                        "edt_ask"));
                InputFilter[] filters = {new InputFilter.LengthFilter(MAXLENGTH)};
                et_ask.setFilters(filters);
                btn_asktijiao = (Button) v1.findViewById(ResourceUtils.getResId(getActivity(), "id",
                        "btn_tijiao"));
                ImageView btn_close = (ImageView) v1.findViewById(ResourceUtils.getResId(
                        getActivity(), "id", "btn_close"));

                btn_asktijiao.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The text is trimmed, so input made only of whitespace gets the
                        // empty-input toast.
                        String askcontent = et_ask.getText().toString().trim();
                        if (askcontent.equals("")) {
                            Toast.makeText(getActivity(), "请输入内容...", Toast.LENGTH_LONG).show();

                        } else {
                            // Disabled until the request ends. The error path re-enables it, and
                            // the success path closes the dialog.
                            btn_asktijiao.setEnabled(false);
                            // The local record gets a new uuid and a server-based timestamp. The
                            // same uuid is sent as indexid, so the server and local rows share one
                            // id.
                            final InteractBean bean = new InteractBean();
                            bean.setContent(askcontent);
                            bean.setUuid(PhoneHelper.uuidCreate());
                            bean.setGameId(GameClient.getInstance().getGAME_ID() + "");
                            bean.setNickname(UserHelper.getNickname(getActivity()));
                            bean.setPubdate(ServerTimeHelper.getInstance(getActivity())
                                    .getServerTimeInMillis());
                            bean.setUserid(UserHelper.getWemeAccount(getActivity()));
                            // Sends a fixed mid of 144 together with the bean's id, user, game and
                            // content.
                            final HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("mid", 144);
                            map.put("indexid", bean.getUuid());
                            map.put("askUser", bean.getNickname());
                            map.put("userid", bean.getUserid());
                            map.put("gameId", bean.getGameId());
                            map.put("suggest", bean.getContent());

                            HttpClientEx.myhcPost(GameClient.getInstance().getURL(), map,
                                    new IHttpClientPost() {
                                        @Override
                                        public void hcpoError(String err) {
                                            LLog.d("aaaaaaaaaaaaaaaaaaaaa", err);
                                            btn_asktijiao.setEnabled(true);
                                            Toast.makeText(getActivity(), "提交提问失败！", Toast.LENGTH_LONG)
                                                    .show();
                                        }

                                        @Override
                                        public void hcpoOk(String str) {
                                            // The dialog closes on any OK response, even when the
                                            // result is not "0".
                                            dialog.dismiss();
                                            JSONObject object;
                                            try {
                                                object = new JSONObject(str);
                                                String result = object.getString("result");
                                                // Only a result of "0" counts as success. The
                                                // question is saved already marked read, so it
                                                // raises no unread hint, and a plan-update broadcast
                                                // makes the receiver reload list_plan. Any other
                                                // result closes the dialog with no toast.
                                                if (!TextUtils.isEmpty(result)
                                                        && "0"
                                                        .equals(result)) {
                                                    bean.setIsRead("1");
                                                    BigEventDao.saveInteractToDB(getActivity(), bean);

                                                    getActivity().sendBroadcast(
                                                            new Intent(
                                                                    AppDefine
                                                                            .addPrefix(
                                                                                    getActivity(),
                                                                                    "define_broadcast_update_plan_data")));
                                                    Toast.makeText(getActivity(), "提交成功！",
                                                            Toast.LENGTH_LONG).show();
                                                }
                                            } catch (JSONException e) {
                                                Toast.makeText(getActivity(), "提交提问失败！",
                                                        Toast.LENGTH_LONG).show();
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }
                    }
                });

                btn_close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // AlertDialog sets up its window content when it is shown, so setContentView is
                // called after show to replace it. Clearing FLAG_ALT_FOCUSABLE_IM lets the
                // EditText bring up the soft keyboard.
                dialog.show();
                dialog.setContentView(v1);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Dims the screen behind the dialog to 30 percent.
                params.dimAmount = 0.3f;
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                dialog.getWindow().setAttributes(params);
            }
        });
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The receiver is registered before any view exists. The view is created later, in
     * onCreateView and onActivityCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LLog.e(GroupFragment.class.getSimpleName(), "onCreate  onCreate ....");
        initBroadcast();
        super.onCreate(savedInstanceState);
    }

    /**
     * Unregisters the receiver that onCreate registered.
     */
    @Override
    public void onDestroy() {
        unRegisterBroadcast();
        super.onDestroy();
    }

    /**
     * Hides all three hints, then shows them from the mask: bit 1 for notices and bit 0x10 for
     * interactions. For example, 0x11 shows both. The plan hint stays hidden.
     */
    void refresh() {
        imgv_notice_tishi.setVisibility(View.GONE);
        imgv_plan_tishi.setVisibility(View.GONE);
        imgv_interact_tishi.setVisibility(View.GONE);
        mUnread_flag = BigEventDao.getBigEventReadTag(getActivity());
        if ((mUnread_flag & 1) > 0)
            imgv_notice_tishi.setVisibility(View.VISIBLE);
        if ((mUnread_flag & 0x10) > 0)
            imgv_interact_tishi.setVisibility(View.VISIBLE);
    }

}
