/*
 * Handles sign-up (check-in) requests through the shared GameClient. getInstance lazily creates
 * the singleton and initializes the client against a fixed server URL. initAction registers the
 * network-error and sign-up handlers, and signUp sends the request whose reply reaches the sign-up
 * handler. getInstance does not call initAction itself, so main calls it before signUp to have a
 * handler ready.
 */
package com.ixtato;

import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.user.ISignUpDo;
import com.ixtato.pojo.SignUpInfo;

public class CarClientManager {

    private static GameClient client;
    private static CarClientManager instance = null;
    
    private static final String URL = "http://203.0.113.10:85/client/index.jsp";
    
    private static final int GAME_ID = 10081; 

    private static final String login_version = "english_v";

    
    public static CarClientManager getInstance(){
        if(instance == null){
            instance = new CarClientManager();
            // The client is initialized only on the first call, with a null context; later calls
            // return the same instance.
            client = GameClient.getInstance().init(URL, null);
        }return instance;
    }
    public static void main(String[] args) {
        CarClientManager manager = CarClientManager.getInstance();
        manager.initAction();
        
        String tongtoken = "12345";
        manager.signUp(tongtoken);
    }
    
    public void initAction(){
        client.doNetWorkError(new INetworkErrorDo() {
            public void doNetworkError(int status) {
            }
        });
        client.callBack_SignUp(new ISignUpDo() {
            @Override
            public void doSignUp(SignUpInfo signUpinfo) {
                int continueNum = signUpinfo.getContinueNum();
                boolean flag = signUpinfo.isGetGift();
                System.out.println(signUpinfo.toString());
            }
        });
    }
    /** 签到；参数不会传给服务器 **/
    public void signUp(String tongToken) {
        client.signUp();
    }
}
