/*
 * Guice module that binds the job, company and learning service interfaces to their implementation
 * classes, so injecting those interfaces yields these implementations; this module binds no other
 * interfaces.
 */
package com.zentero.cn.recruit.requestHandler;

import com.zentero.cn.recruit.requestHandler.requestImpl.CompanyServiceImpl;
import com.zentero.cn.recruit.requestHandler.requestImpl.JobServiceImpl;
import com.zentero.cn.recruit.requestHandler.requestImpl.MyLearnServiceImpl;
import com.google.inject.AbstractModule;

/**
 * 绑定实现类与接口
 * 
 */
public class RoboGuiceModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(MyLearnService.class).to(MyLearnServiceImpl.class);
        bind(JobService.class).to(JobServiceImpl.class);
        bind(CompanyService.class).to(CompanyServiceImpl.class);
    }

}
