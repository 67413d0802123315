/*
 * Parses each message from the input into a DirectoryItem, passing the extension registry and a
 * null third argument.
 */
package ad.model;

import message.ExtensionRegistry;
import message.MessageFactory;
import message.MessageInput;

public final class TaskFactory extends MessageFactory{
    @Override
    public Object parse(MessageInput cin, ExtensionRegistry registry){
        return new sdk.novel.core.data.pb.DirectoryItem(cin, registry, null);
    }



}
