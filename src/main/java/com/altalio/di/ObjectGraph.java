/*
 * Holds the app's lazily created dependency components. Each getter builds its component on first
 * use and returns the cached one afterwards. The auth and chat components both draw from the
 * single BaseComponent, and each clear method drops a component so that the next get rebuilds it.
 */
package com.altalio.di;

import android.app.Application;
import android.content.Context;

public class ObjectGraph {
    private Context context;
    private AuthComponent authComponent;
    private ChatComponent chatComponent;
    private BaseComponent baseComponent;


    private ObjectGraph() {

    }

    public static ObjectGraph create(Application application){
         ObjectGraph objectGraph = new ObjectGraph();
         objectGraph.context = application;
         return objectGraph;
    }

   public ChatComponent getChatComponent(){
        if(chatComponent == null)
            chatComponent = ChatComponent.create(getBaseComponent());

        return chatComponent;
   }

   public void clearChatComponent(){
        chatComponent =null;
   }

    public BaseComponent getBaseComponent(){
        if(baseComponent == null)
            baseComponent = BaseComponent.create(context);

        return baseComponent;
    }

    /**
     * Clearing the base leaves already built auth and chat components holding the old base; only
     * components created afterwards see the new one.
     */
    public void clearBaseComponent(){
        baseComponent = null;
    }

    public AuthComponent getAuthComponent(){
        if(authComponent == null)
            authComponent = AuthComponent.create(getBaseComponent());
        return authComponent;
    }

    public void clearAuthComponent(){
        authComponent = null;
    }
}
