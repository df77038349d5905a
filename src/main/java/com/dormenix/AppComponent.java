/*
 * Declares the root Dagger singleton component. The modules in the annotation supply its bindings,
 * and each implemented interface adds entry points or builders that Dagger fills in when it
 * generates the implementation. The @Singleton scope ties scoped bindings to one instance of this
 * component.
 */
package com.dormenix;

import com.dormenix.sync.SyncEntryPoint;
import com.dormenix.api.ApiComponent;
import com.dormenix.api.ApiService;
import com.dormenix.di.DatabaseModule;
import com.dormenix.note.NoteReader;
import com.dormenix.webview.WebViewEntryPoint;

import dagger.Component;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

@Component(
        modules = {
                ActivityRetainedBuilderModule.class,
                ServiceBuilderModule.class,
                ApplicationContextModule.class,
                DatabaseModule.class,
                HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
        }
)
@Singleton
public abstract class AppComponent implements ApplicationInjector, ApiComponent, ApiService, NoteReader, WebViewEntryPoint, SyncEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {

}
