// Stand-in for ARouter's SerializationService: only looked up (and not found) by the generated syringes.
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
}
