/*
 * Wires the chat list screen. create builds its dependencies once: an APIService, a
 * UserRepositoryFake over the auth database and a profile source on the signed Retrofit, and a
 * resource manager. Every getChatsViewModel call shares these in a new ChatsViewModel.
 */
package com.altalio.di;

import com.altalio.features.chat.viewmodel.ChatsViewModel;
import com.altalio.features.core.ResourceManager;
import com.altalio.features.core.ResourceManagerImpl;
import com.altalio.features.profile.data.ProfileNetworkDataSource;
import com.altalio.features.profile.data.UserRepository;
import com.altalio.features.profile.data.UserRepositoryFake;
import com.altalio.services.APIService;
import com.altalio.services.IDataService;
import com.altalio.utils.ContextUtill;

public class ChatComponent {
    private BaseComponent baseComponent;
    private IDataService dataService;
    private UserRepository userRepository;
    private ResourceManager resourceManager;

    private ChatComponent(){

    }

    public static ChatComponent create(BaseComponent baseComponent){
        ChatComponent chatComponent = new ChatComponent();
        chatComponent.baseComponent = baseComponent;
        chatComponent.dataService = new APIService();
        // The current user is read from the application once, when the component is created;
        // ObjectGraph.clearChatComponent makes the next getChatComponent read it again.
        chatComponent.userRepository = new UserRepositoryFake(baseComponent.getAuthDbDataSource(),new ProfileNetworkDataSource(baseComponent.getSignedRetrofit()), ContextUtill.GetContextApplication().getCurrentUser());
        chatComponent.resourceManager = new ResourceManagerImpl(baseComponent.getContext());
        return chatComponent;
    }

    /**
     * Each call returns a new view model, but all of them share the same data service, repository
     * and resource manager.
     */
    public ChatsViewModel getChatsViewModel(){
        ChatsViewModel chatsViewModel = new ChatsViewModel(dataService,baseComponent.getNavigationService(), userRepository,
                resourceManager);
        return chatsViewModel;
    }

}
