/*
 * Shows a two-page dialog-style screen for adding friends: page 0 lists recommended users and page
 * 1 shows the results of a search by exact user ID. The ViewPager listener keeps CurIndex, the tab
 * highlights and the add button in step with the visible page. Every handler casts pageFragments
 * by that index, so the list order must match the page order. The add button gathers the selected
 * users from the current page's fragment and posts them to the server as one comma-joined string.
 * On success it broadcasts a refresh action for that page and sets result code 11, and closing the
 * screen broadcasts a friend-list update.
 */
package com.lorvovia.sdk.change.ativity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovia.sdk.activity.ActionbarBaseActivity;
import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.change.Utils.UrlHelper;
import com.lorvovia.sdk.change.fragment.RecommendFragment_1;
import com.lorvovia.sdk.change.fragment.SearchFragment;
import com.lorvovia.comfirm.dialog.Auto_c_my_dialog;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.home.HomeViewPagerAdapter;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.view.WemeClearableEditText;
import com.ixtato.GameClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AutoAddFriendActivity extends ActionbarBaseActivity {


	private WemeClearableEditText editLayout;
	
	private ImageView ivClose;
	private TextView mRecommendTitle;
	private TextView mSearchTitle;
	/**
	 * The two title views in page order, so index i is the tab for page i; updatePagerTitle relies
	 * on this pairing.
	 */
	private List pageTags;

	EditText input;
	TextView searchTipsTex;
	private View searchBtn;
	
	ViewPager mViewPager;
	private HomeViewPagerAdapter mAdapter;
	List pageFragments;
	/**
	 * Index of the visible page, 0 for recommendations and 1 for search; the page listener writes
	 * it, and the handlers read it to pick which fragment class to cast to.
	 */
	int CurIndex = 0;
	Button mAddFrdBtn;
	/**
	 * Last user ID submitted through the search button; it stays empty until the first non-blank
	 * search.
	 */
	String searchStr = "";
	
	
	/**
	 * Spinner shown while an add-friend request is pending and dismissed in both request
	 * callbacks.
	 */
	Dialog mProgressDialog = null;

//清理掉旧有的缓存fragment
	private void clearHistoryFragment(){		
		boolean isHaveFragmet = false;
		
		Class fragmentManagerClass = getSupportFragmentManager().getClass(); 
		try 
		{ 
			// getMethod throws NoSuchMethodException when the fragment manager class has no public
			// getFragments, and in that case the method returns without touching any fragment.
			fragmentManagerClass.getMethod("getFragments"); 
			
			isHaveFragmet = true;
		} 
		catch (NoSuchMethodException e) 
		{ 
		    e.printStackTrace(); 
		} 
		
		if(isHaveFragmet == false){
			return;
		}
		
		// Removes every non-null fragment the manager still holds, such as ones restored from
		// saved state, so that only the two fresh pages built in initView stay attached.
		List fragments=getSupportFragmentManager().getFragments();		
		
		if(fragments != null && fragments.size() > 0){
			FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
			boolean hasD = false;
			for(Fragment f:(List<Fragment>)fragments){
				if(f != null){
					mTransaction.remove(f);
					hasD = true;
				}
			}
			
			// Commits only if something was queued; commitAllowingStateLoss does not throw when
			// the activity state has already been saved.
			if(hasD == true){
				mTransaction.commitAllowingStateLoss();
			}
		}
	}
	
	
    /** 更新标签指示变化*/
    final void updatePagerTitle()
    {
    	// Example: with CurIndex 1, the search title gets the beijing1 drawable and the recommend
    	// title gets the transparent color.
    	for (int i=0; i < pageTags.size(); i++){
    		if(CurIndex == i){
    			((TextView)pageTags.get(i)).setBackgroundResource(ResourceUtils.getResId(getApplicationContext(), "drawable", "beijing1"));
    		}
    		else{
    			((TextView)pageTags.get(i)).setBackgroundResource(ResourceUtils.getResId(getApplicationContext(), "color", "auto_color_transparent"));
    		}
    	}
    }
    
    @Override
    protected View inflateMenuView() {
        return null;
    }    

	public void initView(){
		editLayout = (WemeClearableEditText) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_comm_search_edt"));
		editLayout.setHint("输入用户ID精确查找");
		input = editLayout.getInput();
		input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		
		//提交
		searchBtn = findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_comm_sure_search_btn"));	
		searchTipsTex = (TextView)findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_search_tips_tex"));
		mViewPager = (ViewPager) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_auto_view_pager"));
		mRecommendTitle = (TextView) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_addfriend_recommend_title"));
		mSearchTitle = (TextView) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_addfriend_search_title"));
		mAddFrdBtn = (Button) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_addfriend_btn"));
		// Starts disabled; the button is handed to both fragments through setBottomView, and it is
		// disabled again on every page change.
		mAddFrdBtn.setEnabled(false);
		pageTags = new ArrayList(); 
		pageTags.add(mRecommendTitle);
		pageTags.add(mSearchTitle);
		
		
	    mProgressDialog = Auto_c_my_dialog.getWeakSpinnerDialog(this);
	    
	    //标题点击展示切换
	    mRecommendTitle.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(0);
			}		
	    });
	    
	    //标题点击展示切换
	    mSearchTitle.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(1);
			}		
	    });
		
	    //关闭页面
		ivClose = (ImageView) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_addfriend_close"));
		ivClose.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
		
		input.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH){
				    System.out.println("ggggggggggggggggggggggg");
				}
				return false;
			}
		});
		
		
		//点击提交
		searchBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Example: the input "  1024 " trims to "1024", which becomes searchStr; blank or
				// whitespace-only input shows a tip instead.
				String uid = input.getText().toString().trim();
				if(uid != null && !"".equals(uid) && uid.length() > 0){
					searchStr = uid;
					searchTipsTex.setText("搜索：用户ID为 “" + searchStr + "”的用户");
					input.setText("");
					// Switching to page 1 first lets the page listener set CurIndex to 1, so the
					// cast below gets the SearchFragment even when the recommend page was showing.
					mViewPager.setCurrentItem(1);
					
					((SearchFragment)pageFragments.get(CurIndex)).updateResultDatas(searchStr);
				}
				else{
					WindowHelper.showTips(getApplicationContext(), "请输入用户id");
				}
			}			
		});
		
		
		mAddFrdBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The selection comes from whichever fragment is visible; for any other index the
				// list stays null and nothing is sent.
				List selectedItems = null; 
				if(CurIndex == 0){
					selectedItems = ((RecommendFragment_1)pageFragments.get(CurIndex)).GetSelectedItem();
				}
				else if(CurIndex == 1){
					selectedItems =((SearchFragment)pageFragments.get(CurIndex)).GetSelectedItem();
				}
				
				String friendStr = "";
				if(selectedItems != null && selectedItems.size() > 0){
					for(int i = 0; i < selectedItems.size(); i++){
						BeanFriend findUser = (BeanFriend)selectedItems.get(i);
						
						friendStr += findUser.getWemeAccount() + ",";
					}
					
					// Example: accounts 11 and 22 build "11,22," and the trailing comma is cut to
					// give "11,22". With no selection friendStr stays empty and the request below
					// is skipped.
					friendStr = friendStr.substring(0,friendStr.length() - 1);
				}
				
				if(!TextUtils.isEmpty(friendStr)){
					if(mProgressDialog != null) mProgressDialog.show();
					
					
					// Request body: the fixed mid value, the current user's account, the joined
					// friend list and the game ID from the initialized GameClient.
					HashMap params = new HashMap();
					params.put("mid", 140);
					params.put("userId",UserHelper.getWemeAccount(getApplicationContext()));
					params.put("friendids", friendStr);
					params.put("gameId", GameClient.getInstance().init(UrlHelper.GetServerUrl(), getApplicationContext()).getGAME_ID());
	    
                    HttpClientEx.myhcPost(UrlHelper.GetServerUrl(), params, new IHttpClientPost()
                    {
						@Override
						public void hcpoError(String responeText) {
							System.out.println(responeText);
							// Both callbacks dismiss the spinner only if it is still showing.
							if(mProgressDialog != null && mProgressDialog.isShowing()){
								mProgressDialog.dismiss();
							}
							
							WindowHelper.showTips(getApplicationContext(), "添加好友失败");
						}

						@Override
						public void hcpoOk(String responeText) {
							System.out.println(responeText);
							
							if(mProgressDialog != null && mProgressDialog.isShowing()){
								mProgressDialog.dismiss();
							}
							
							Intent intent = new Intent();
							// The broadcast action is chosen from CurIndex, one action for the
							// recommend page and one for the search page; result code 11 is set in
							// either case.
							if(CurIndex == 0){
								intent.setAction("ADDFRDACT_UPDATERECOMMEND");
							}
							else if(CurIndex == 1){
								intent.setAction("ADDFRDACT_UPDATESEARCHRESULT");
							}							
							setResult(11);
							LocalBroadcastManager.getInstance(AutoAddFriendActivity.this).sendBroadcast(intent);
						}
			        });
				}
			}			
		});
		
		
		
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				// Every page change updates the index and the tab highlight, disables the add
				// button and clears the selections of the page now shown, so a selection never
				// carries over between pages.
				CurIndex = position;
				updatePagerTitle();
				
				mAddFrdBtn.setEnabled(false);
				
				if(position == 0){
					((RecommendFragment_1)pageFragments.get(position)).ClearAllSelected();
				}
				else if(position == 1){
					((SearchFragment)pageFragments.get(position)).ClearAllSelected();
				}
			}
				
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});

		
		//清理缓存中的所有fragmnets
		clearHistoryFragment();

		// The order of adds defines the page indexes: 0 is RecommendFragment_1 and 1 is
		// SearchFragment.
		pageFragments = new ArrayList();
		//添加第一个叶页面fragment
		RecommendFragment_1  f1 = new RecommendFragment_1();
		pageFragments.add(f1);
		f1.setBottomView(mAddFrdBtn);
		
		//添加第二个叶页面fragment
		SearchFragment f2 = new SearchFragment();
		pageFragments.add(f2);
		f2.setBottomView(mAddFrdBtn);
		
		//设置适配器
		mAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), pageFragments);
		mViewPager.setAdapter(mAdapter);
		
		
		// Applies the highlight for the initial page 0, since no page change has fired yet.
		updatePagerTitle();
		
		
		
		
		
	}
	

@Override
	protected void onCreate(Bundle savedInstanceState) {
		isHidePreView = false;
		super.onCreate(savedInstanceState);
		
		// Dims whatever lies behind this window with a dim amount of 0.3 through FLAG_DIM_BEHIND.
		WindowManager.LayoutParams WMLP = this.getWindow().getAttributes(); 
		WMLP.dimAmount = 0.3f;
		WMLP.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND ;
		this.getWindow().setAttributes(WMLP); 

		// initView must follow setContentView because its findViewById lookups need the inflated
		// layout.
		setContentView(ResourceUtils.getResId(getApplicationContext(), "layout", "autoaddfriendactivitylayout"));
		hideCompeleteTitle(true);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Sent on every destroy, whether or not a friend was added.
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("WEME_FRIEND_UPDATE"));
	}
	
}
