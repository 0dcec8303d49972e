/*
 * Hands out one shared instance each of six service classes. INSTANCE is built when the class
 * loads. Each getter builds its service on the first call and returns that same object afterwards,
 * so a service keeps any state it holds for the life of the process.
 */
package com.alsalio.ktms.net;

import com.alsalio.ktms.account.service.AccountService;
import com.alsalio.ktms.api.config.ConfigApi;
import com.alsalio.ktms.api.contact.ContactApi;
import com.alsalio.ktms.message.MessageApi;
import com.alsalio.ktms.api.order.OrderApi;
import com.alsalio.ktms.print.PrintHelper;

// Singleton holding lazily created service instances.
public class ApiRegistry {

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final ApiRegistry INSTANCE =  new ApiRegistry();

    /**
     * Private, so getInstance is the only way to reach the registry.
     */
    private ApiRegistry(){

    }

    public static ApiRegistry getInstance(){
        return INSTANCE;
    }

    private AccountService accountService;

    public AccountService getAccountService(){
        // A null field means the service is not yet built; every getter below follows this same
        // check-then-create pattern.
        if(accountService != null){
            return accountService;
        }
        accountService = new AccountService();
        return accountService;
    }


    private ConfigApi configApi;

    public ConfigApi getConfigApi(){
        if(configApi != null){
            return configApi;
        }
        configApi = new ConfigApi();
        return configApi;
    }


    private OrderApi orderApi;

    public OrderApi getOrderApi(){
        if(orderApi != null){
            return orderApi;
        }
        orderApi = new OrderApi();
        return orderApi;
    }


    private PrintHelper printHelper;

    public PrintHelper getPrintHelper(){
        if(printHelper != null){
            return printHelper;
        }
        printHelper = new PrintHelper();
        return printHelper;
    }

    private MessageApi messageApi;

    public MessageApi getMessageApi(){
        if(messageApi != null){
            return messageApi;
        }
        messageApi = new MessageApi();
        return messageApi;
    }

    private ContactApi contactApi;

    public ContactApi getContactApi(){
        if(contactApi != null){
            return contactApi;
        }
        contactApi = new ContactApi();
        return contactApi;
    }
}
