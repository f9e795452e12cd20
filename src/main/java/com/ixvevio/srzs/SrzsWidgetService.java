/*
 * Gives each widget list binding a new SrzsWidgetDataProvider that uses the service as its
 * context.
 */
package com.ixvevio.srzs;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class SrzsWidgetService extends RemoteViewsService {
	@Override
	public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new SrzsWidgetDataProvider(this, intent);
	} 
}
