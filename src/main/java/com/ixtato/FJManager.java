/*
 * Drives a friends-and-rankings client through the shared GameClient. getInstance creates the
 * singleton once, initializes the client with the given Android Context and registers every reply
 * handler through initAction. Request methods forward straight to the client, and each reply
 * arrives in the matching callback, which prints it. The login callback and main both read the
 * current user through getUser, so they depend on the client holding a user. main waits for that
 * after logging in, showing the order: set info, log in, wait, then make calls that need the user.
 */
package com.ixtato;

import android.content.Context;

import com.ixtato.doAction.friend.IAddFriendDo;
import com.ixtato.doAction.friend.IConfirmAddFriendDo;
import com.ixtato.doAction.friend.IDeleteFriendDo;
import com.ixtato.doAction.newrank.IGetFrinedRankListDo;
import com.ixtato.doAction.newrank.IGetRankingDo;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.system.ISystemInfoDo;
import com.ixtato.doAction.user.ICompleteInfoDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.doAction.user.ILoginMacDo;
import com.ixtato.doAction.user.IUserServerDataDo;
import com.ixtato.pojo.User;
import com.ixtato.pojo.UserServerData;
import com.ixtato.pojo.rank.UserRankPoint;
import com.ixtato.pojo.system.AbstractSystemInfo;
import com.ixtato.pojo.system.AddFriendSystemInfo;

import java.util.List;

public class FJManager {

    private static GameClient client;
    private static FJManager instance = null;
    
    private static final String URL = "http://192.168.1.42:8080/GameServer/client/index.jsp";
    
    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static FJManager getInstance(Context context){
        if(instance == null){
            instance = new FJManager();
            client = GameClient.getInstance().init(URL, context);
            instance.initAction();
        }return instance;
    }
    public static void main(String[] args) throws InterruptedException {
        FJManager manager = FJManager.getInstance(null);
        client.setInfo("four", 1046, 1000);
        manager.login();
        // The fixed three-second sleeps give the login reply time to arrive, since the
        // getUser().getId() lookup below needs the user that login produces.
        Thread.sleep(3000);
        manager.updateUserServerInfo("hello", "world", "abc", "and");
        
        Thread.sleep(3000);
        manager.getUserServerInfo(manager.getUser().getId());
    }
    
    public void initAction(){
        client.callBack_SystemInfo(new ISystemInfoDo() {
            @Override
            public void doSystemInfo(AbstractSystemInfo abstractSystemInfo) {
                // Only add-friend requests are handled here; other system info types are ignored
                // by this handler.
                if(abstractSystemInfo instanceof AddFriendSystemInfo){
                    AddFriendSystemInfo info = (AddFriendSystemInfo) abstractSystemInfo;
                    System.out.println("收到添加好友消息请求:"+info.getFriendId());
                }
            }
        });
        
        client.callBack_LoginMac(new ILoginMacDo() {
            public void doLoginMac(long time) {
                // Only a positive time counts as success; 0 and negatives print nothing.
                if(time > 0){
                    System.out.println("登陆成功");
                    // getUser here is FJManager's own method, which delegates to the client.
                    System.out.println(getUser().toString());
                }
            }
        });
        client.callBack_getUserServerInfo(new IUserServerDataDo() {
            public void doGetUserData(UserServerData data) {
                System.out.println(data.toString());
            }
        });
        client.callBack_AddFriend(new IAddFriendDo() {
            @Override
            public void doAddFriendDo(int returnCode) {
                System.out.println("returnCode:"+returnCode);
            }
        });
        client.callBack_DeleteFriend(new IDeleteFriendDo() {
            @Override
            public void doDeleteFriend(int friendId) {
                System.out.println("删除好友:"+friendId);
            }
        });
        client.callBack_ConfirmAddFriend(new IConfirmAddFriendDo() {
            public void doConfirmAddFriend(int returnCode,String playerName) {
                System.out.println("doConfirmAddFriend :returnCode:"+returnCode+" "+playerName);
            }
        });
        client.callBack_getRankList(new IGetRankingDo() {
            @SuppressWarnings("unchecked")
            @Override
            public void doGetRanking(List rank) {
                System.out.println("--size:"+rank.size());
                // Unchecked cast of the raw list: elements are assumed to be UserRankPoint, and
                // any other type throws ClassCastException inside the loop.
                for(UserRankPoint urp:(List<UserRankPoint>)rank){
                    System.out.println(urp.toString());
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
        
        client.callBack_getFriendRankList(new IGetFrinedRankListDo() {
            @SuppressWarnings("unchecked")
            @Override
            public void doGetRanking(List rank) {
                // Friend rankings make the same element assumption as the global list but arrive
                // through a separate request and callback.
                System.out.println("--size:"+rank.size());
                for(UserRankPoint urp:(List<UserRankPoint>)rank){
                    System.out.println(urp.toString());
                }
            }
        });
        // Nickname updates reuse the ICompleteInfoDo interface; the status is printed as is, with
        // no success check.
        client.callBack_UpdateNickName(new ICompleteInfoDo() {
            @Override
            public void doCompleteInfo(int status) {
                System.out.println("UpdateNickName"+status);
            }
        });
        // A second system-info handler that prints the content of every message type, unlike the
        // earlier one that filters to add-friend requests.
        client.callBack_SystemInfo(new ISystemInfoDo() {
            @Override
            public void doSystemInfo(AbstractSystemInfo abstractSystemInfo) {
                System.out.println(abstractSystemInfo.getContent());
            }
        });
        
    }

    public void login() {
        client.loginMac();
    }
    
    public void updateUserServerInfo(String userInfo,String propsInfo,String checkpointInfo,String expandInfo){
        client.updateUserServerInfo(userInfo, propsInfo, checkpointInfo, expandInfo);
    }
    public void addFriend(int friendId){
        client.addFriend(friendId);
    }
    public void deleteFriend(int friendId){
        client.deleteFriend(friendId);
    }
    public void confirmAddFriend(int friendId,boolean accept){
        client.confirmAddFriend(friendId, accept);
    }
    
    /**
     * Returns whatever user the client currently holds; used by the login callback and by main.
     */
    public User getUser(){
        return client.getUser();
    }
    public void getUserServerInfo(int id){
        client.getUserServerInfo(id);
    }

    //排行榜相关
    public void submitRankPoint(int rankType, int point, int userType){
        client.submitRankPoint(rankType, point, userType);
    }
    public void updateNickName(String nickName){
        client.updateNickName(nickName);
    }
    public void getRankList(int rankType){
        // Results of this and getFriendRankList come back through the two rank callbacks
        // registered in initAction.
        client.getRankList(rankType);
    }
    public void getFriendRankList(int rankType){
        client.getFriendRankList(rankType);
    }
}
