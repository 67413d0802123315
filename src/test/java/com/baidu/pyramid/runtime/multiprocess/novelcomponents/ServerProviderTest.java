package com.baidu.pyramid.runtime.multiprocess.novelcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ipc.ProviderHandler;

/** The IPC provider's files: it answers what its handler answers, and its handler stores no files. */
@RunWith(RobolectricTestRunner.class)
public class ServerProviderTest {

    @Test
    public void openFileAnswersTheHandlersFile() throws Exception {
        // The authority is built the same way the provider builds its own.
        String authority = ServerProvider.buildAuthority();
        ServerProvider provider = Robolectric.setupContentProvider(ServerProvider.class, authority);
        Uri uri = Uri.parse("content://" + authority + "/ipc_manager/method/get_service_handler");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The resolver asks for the asset file, which the handler counts.
        assertNull(resolver.openFileDescriptor(uri, "r"));
        // The resolver's call reached the first handler, which counted it once.
        assertEquals(1, ((ProviderHandler) provider.handlers.get(0)).operationCounts[7]);
        // A direct call answers null as well, since the handler stores no files.
        assertNull(provider.openFile(uri, "r"));
    }
}
