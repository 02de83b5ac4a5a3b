/*
 * Connects a ranking-and-battle client to a fixed server through the shared GameClient,
 * registering reply handlers once and then forwarding requests. getInstance creates the singleton,
 * initializes the client and calls initAction, so the login, friend-list and profile handlers
 * exist before any request is sent. Most request methods just pass their arguments on, adding
 * CHANNEL_ID where the call takes it, and results come back through the callbacks, which print
 * them. The static client is shared by the callbacks and every method.
 */
package com.ixtato;

import com.ixtato.doAction.friend.IFriendsListDo;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.user.ICompleteInfoDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.doAction.user.ILoginMacDo;
import com.ixtato.pojo.Friend;
import com.ixtato.pojo.User;
import com.ixtato.pojo.UserGamePoint;
import com.ixtato.pojo.activity.GameActivity;

import java.util.Date;
import java.util.List;

public class CsRankingManager {

    static GameClient client;
    
    private static CsRankingManager instance = null;
    
    private static String URL = "http://192.168.1.58:8080/GameServer/client/index.jsp";
    
    private static int CHANNEL_ID = 6868; //渠道id
    
    /**
     * Set on the logged-in user in the login callback; evaluates to 301.
     */
    private static final int GAME_ID = 300+1; 
    
    public static CsRankingManager getInstance(){
        if(instance == null){
            instance = new CsRankingManager();
            client = GameClient.getInstance().init(URL, null);
            instance.initAction();
        }return instance;
    }

    public void initAction(){
        client.callBack_LoginMac(new ILoginMacDo() {
            @Override
            public void doLoginMac(long time) {
                // A time of -1 is taken as a failed login; any other value becomes a Date, read as
                // milliseconds since the epoch.
                if(time!=-1){
                        client.getUser().setGameId(GAME_ID);
                        User user = client.getUser();
                        Date date = new Date(time);
                        System.out.println(date+"登陆成功");
                        System.out.println(user.toString());
                }
            }
        });
        client.callBack_getFriendList(new IFriendsListDo() {
            @Override
            public void doFriendsList(List list){
                // The list is raw, so each element is cast to Friend; an element of another type
                // throws ClassCastException and stops the loop.
                for(Object o: list){
                    Friend friend = (Friend) o;
                    System.out.println(friend.getFriend().getNickname());
                }
            }
        });
        
        client.callBack_CompleteInfo(new ICompleteInfoDo() {
            @Override
            public void doCompleteInfo(int status) {
                // Only status 1 is treated as a successful change, after which the new nickname is
                // read from the client's user.
                if(status == 1){
                    System.out.println("改变成---");
                    System.out.println(client.getUser().getNickname());
                }
            }
        });
        client.doNetWorkError(new INetworkErrorDo() {
            public void doNetworkError(int status) {
            }
        });
        client.callBack_Dropped(new IDroppedDo() {
            public void doDropped() {
            }
        });
    }
    

    public void loginGame() {
        client.loginMac();
    }
    public void loginOut() {
        // Skips the logout request when the client holds no user.
        if(client.getUser()!=null){
            System.out.println("退出---");
            client.loginOut();
        }
    }
    
    public void getRivalList(int level,int ladder,int agility,int intelligence){
        client.getRivalList(level, ladder, agility, intelligence, CHANNEL_ID);
    }
    public void getFriendList(){
        client.getFriendList();
    }
    public void getFriedTop(){
        // Same call as submitFried with 0 as the second argument, so both use one server request
        // and differ only in that value.
        client.getCsFriedNianTop(1, 0);
    }
    
    
    public void submitFried(int nian){
        client.getCsFriedNianTop(1, nian);
    }
    
    
    public void getReward(int uid){
        client.csReward(uid,CHANNEL_ID);
    }
    
    public void submitPoint(int cs_point,int useTime,int wincount,int ladderId){
        client.sumitCsPoint(cs_point, useTime, wincount, ladderId);
    }
    
    public void submitPvp(int rank,int cs_rank,int level,int damage,int friend,int gain,int contribution,int glory){
        client.submitCsPvp(rank, cs_rank, level, damage, friend, gain, contribution, glory,CHANNEL_ID);
    }
    
    
    public void changeNickName(String nick){
        // Only the nickname varies; the other profile fields are sent as fixed 0, 18 and empty
        // strings.
        client.completeInfo(nick,0,18,"","","","");
    }
    public void csBuyItem(int itemId){//购买物品
        client.csBuyItem("123", itemId);
    }
    


    public void doRanking(String nickName, UserGamePoint rankPoint, List ranking){
    }
    
    //拉取活动数据
    public void getAllActivityList(){
        client.getAllActivityList();
    }
    
    public void doActivity(GameActivity gActivity){
        String title=gActivity.getTitle(); 
        String content=gActivity.getContent();  
        String g1=gActivity.getG1();   
        System.out.println(title);
        System.out.println(content);
        System.out.println(g1);
    }
    public void getChat(int channel,String chatStr){
        client.sendChat(channel, chatStr);
    }
}
