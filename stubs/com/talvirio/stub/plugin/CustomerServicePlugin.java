// Stands in for the customer-service plugin (help desk: FAQ bot chat and agent conversation) CustomerServiceCore loads by
// class name and calls by reflection. The chat is a dialog; what the player sends is kept in sent, and a desk answer given
// through reply() reaches the game through the SDK's AIHelpMessageAdapter.
package com.talvirio.stub.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.talvirio.overseas.center.sdk.facilitators.AIHelpMessageAdapter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CustomerServicePlugin {
	public static final List<String> sent = new CopyOnWriteArrayList<>();
	private final AIHelpMessageAdapter adapter = new AIHelpMessageAdapter();
	private final StringBuilder log = new StringBuilder();
	private Activity activity;
	private String userId, serverId, userName;

	public void initActAIHelp(Activity activity, Map<String, String> config) {
		this.activity = activity;
	}

	public void setAIHelpUserId(String userId) {
		this.userId = userId;
	}

	public void setAIHelpServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setAIHelpUserName(String userName) {
		this.userName = userName;
	}

	public void showElvaChatService() {
		show("FAQ");
	}

	public void showConversation() {
		show("Conversation");
	}

	/** An answer from the help desk. */
	public void reply(String text) {
		log.append("desk: ").append(text).append('\n');
		adapter.onMessageArrived(text);
	}

	private void show(String title) {
		if (activity == null) return;
		final EditText input = new EditText(activity);
		new AlertDialog.Builder(activity)
				.setTitle(title + " - " + userName + " (" + userId + ", " + serverId + ")")
				.setMessage(log.toString())
				.setView(input)
				.setPositiveButton("Send", (d, w) -> {
					String text = input.getText().toString().trim();
					if (!text.isEmpty()) {
						sent.add(text);
						log.append("me: ").append(text).append('\n');
					}
				})
				.setNegativeButton("Close", null)
				.show();
	}
}
