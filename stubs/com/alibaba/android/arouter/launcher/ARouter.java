// Stand-in for ARouter's launcher: runs a class's generated "$$ARouter$$Autowired" syringe; no route
// table is generated in this build, so lookups find nothing and return null.
package com.alibaba.android.arouter.launcher;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.ISyringe;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public void inject(Object target) {
        String name = target.getClass().getName() + "$$ARouter$$Autowired";
        ISyringe syringe;
        try {
            syringe = (ISyringe) Class.forName(name, true, target.getClass().getClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // a class without @Autowired fields has no syringe
            return;
        }
        syringe.inject(target);
    }

    public <T> T navigation(Class<? extends T> service) {
        return null;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }
}
