/*
 * Base UtilFactory that builds most sub-factories in field initializers and passes itself to each,
 * so they can reach one another. HttpFactory and DebugConfig are created only in init, so http()
 * and debugConfig() return null before init. WebUrl.get calls debugConfig().getHost, so it fails
 * before init too. initRegister.ready() runs last, after both are set.
 */
package com.torritor.sy.sdk.core.factory;

import android.app.Application;

import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.entity.WebUrlSuffix;
import com.torritor.sy.sdk.core.http.HttpFactory;
import com.torritor.sy.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.core.utils.GsonFactory;
import com.torritor.sy.sdk.core.utils.app.ActivityFactory;
import com.torritor.sy.sdk.core.utils.app.SystemFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.sync.AsyncFactory;

import java.util.Map;

/**
 * 工具工厂的基础实现：构造时不需要 Context，init(Application) 后才可访问网络与存储
 */
public abstract class AbstractSDKFactory implements UtilFactory {

    /**
     * Field initializers hand out this while construction is still under way, so any callback from
     * these constructors sees later fields still null.
     */
    protected final SyAutoInstance syAutoInstance = new SyAutoInstance(this);
    protected final InitRegister initRegister = new InitRegister();

    private final GsonFactory gsonFactory = new GsonFactory();
    private final AsyncFactory asyncFactory = new AsyncFactory();
    private final ActivityFactory activityFactory = new ActivityFactory(this);
    private final BaseMessageFactory baseMessageFactory = new BaseMessageFactory(this);
    /**
     * The method reference defers the abstract call until WebUrl needs a route, after subclass
     * construction has finished.
     */
    private final ConfigFactory configFactory = new ConfigFactory(this, this::makeWebUrlMap);
    private final SystemFactory systemFactory = new SystemFactory(this);
    private HttpFactory httpFactory;
    private DebugConfig debugConfig;

    /**
     * 配置 Debug 模式下的参数
     */
    protected abstract DebugConfig getDebugConfig(UtilFactory utilFactory);

    /**
     * 网页地址和后缀映射
     */
    protected abstract Map<WebUrlSuffix, String> makeWebUrlMap();

    public void init(Application application) {
        activityFactory.init(application);
        // Assigned before HttpFactory is built, so the config is already set if that constructor
        // reads it through this.
        debugConfig = getDebugConfig(this);
        httpFactory = new HttpFactory(this);
        initRegister.ready();
    }

    @Override
    public ActivityFactory activity() {
        return activityFactory;
    }

    @Override
    public BaseMessageFactory base() {
        return baseMessageFactory;
    }

    @Override
    public ConfigFactory config() {
        return configFactory;
    }

    @Override
    public HttpFactory http() {
        return httpFactory;
    }

    @Override
    public GsonFactory gson() {
        return gsonFactory;
    }

    @Override
    public AsyncFactory async() {
        return asyncFactory;
    }

    @Override
    public SystemFactory system() {
        return systemFactory;
    }

    @Override
    public DebugConfig debugConfig() {
        return debugConfig;
    }
}
