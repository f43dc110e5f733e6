/*
 * Shows one private message thread. It takes the thread id from the launching intent or from the
 * AjaxActionGetPrivateThread callback, fetches the thread's messages by a form POST in a
 * background AsyncTask, and parses the JSON reply into the list behind the RecyclerView adapter.
 * Each resume and each send starts a new fetch, and each fetch replaces the whole list and scrolls
 * to its last row.
 */
package dalreno.ru.ficbook;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Rfc3339DateJsonAdapter;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import dalreno.ru.ficbook.moshis.ChatThread;
import dalreno.ru.ficbook.moshis.Message;

public class ActivityChatThread extends AppCompatActivity {

	@BindView(R.id.rv1)
	RecyclerView rv1;
	@BindView(R.id.e_message)
	EditText e_message;
	/**
	 * This list is handed to AdapterChatMessages in onCreate. ParseChat clears and refills this
	 * same instance instead of replacing it, then notifies the adapter.
	 */
	private List<Message> messages;
	/**
	 * Sent as the thread_id form field on every fetch. It is empty when the intent has no "id"
	 * extra, until the token callback sets it.
	 */
	private String thread_id;

	@OnClick(R.id.btn_send)
	void sendMessage()
	{
		// Sends the current text, then clears the input and starts a reload so the list is
		// refetched from the server.
		AjaxActionSendMessage action = new AjaxActionSendMessage();
		action.Do(getApplicationContext(), thread_id, e_message.getText().toString());
		e_message.setText("");
		new fetcher_chats(this).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_chat_thread);
		ButterKnife.bind(this);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		Intent intent = getIntent();
		if(intent.hasExtra("id"))
		{
			thread_id = intent.getStringExtra("id");
		}
		else
		{
			thread_id = "";
		}
		String user_id = intent.getStringExtra("user_id");
		AjaxActionGetPrivateThread action = new AjaxActionGetPrivateThread();
		// The token callback overwrites whatever id came from the intent, so once it fires, later
		// fetches use the token.
		action.setOnTokenReceived(new AjaxActionGetPrivateThread.OnTokenReceived() {
			@Override
			public void onToken(String token) {
				Log.e("token", token);
				thread_id = token;
			}
		});
		action.Do(getApplicationContext(), user_id);

		FloatingActionButton fab = findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
			}
		});
		fab.setVisibility(View.GONE);

		messages = new ArrayList<Message>();
		rv1.setHasFixedSize(true);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		rv1.setLayoutManager(mLayoutManager);
		AdapterChatMessages rv_adapter = new AdapterChatMessages(this, messages);
		rv1.setAdapter(rv_adapter);


	}

	@Override
	public void onResume() {
		super.onResume();  // Always call the superclass method first
		// Reloads on every return to the screen, including the first resume right after onCreate.
		new fetcher_chats(this).execute();
	}


	/**
	 * Runs on the UI thread from onPostExecute. The list is cleared only after fromJson returns,
	 * so a parse error leaves the old messages in place, while a null result empties the list.
	 */
	private void ParseChat(String json)
	{
		Application.logLargeString(json);
		try {
			Moshi moshi = new Moshi.Builder().add(Date.class, new Rfc3339DateJsonAdapter()).build();
			JsonAdapter<ChatThread> jsonAdapter = moshi.adapter(ChatThread.class);
			ChatThread chatThread = jsonAdapter.fromJson(json);
			messages.clear();
			if(chatThread!=null) {
				// Reversed in place before copying, so the list runs opposite to the JSON array
				// and the scroll below lands on the array's first element.
				Collections.reverse(chatThread.data.messages);
				messages.addAll(chatThread.data.messages);
			}
		}
		catch (Exception ex)
		{
			Log.e("E", ex.toString());
			ex.printStackTrace();
			Crashlytics.logException(ex);
		}
		// The notify and scroll run even after a parse error, so the view is refreshed either way.
		rv1.getAdapter().notifyDataSetChanged();
		rv1.scrollToPosition(rv1.getAdapter().getItemCount()-1);
	}

	/**
	 * Holds the activity weakly so a pending request does not keep a closed screen alive. If the
	 * activity has been collected, get() returns null and the resulting NullPointerException falls
	 * to the catch-all handlers.
	 */
	static class fetcher_chats extends AsyncTask<String,Void,Void> {
		Response response;
		ResponseBody body;
		/**
		 * Stays empty when the request fails or the response has no body, and that empty string is
		 * what ParseChat then receives.
		 */
		String bodyx = "";
		private final WeakReference<ActivityChatThread> activityReference;
		fetcher_chats(ActivityChatThread context)
		{
			activityReference = new WeakReference<>(context);
		}
		@Override
		protected Void doInBackground(String... arg0) {
			try {
				RequestBody formBody = new FormBody.Builder()
						.add("thread_id", activityReference.get().thread_id)
						.build();
				// Sends the session cookies from Application, along with origin, referer and
				// x-requested-with headers matching the site's messaging page.
				Request request = new Request.Builder()
						.url("https://ficbook.net/home/messaging/getmessages")
						.header("User-Agent", Application.getUserAgent())
						.addHeader("Cookie", Application.getCookies())
						.addHeader("origin", "https://ficbook.net").addHeader("x-requested-with", "XMLHttpRequest")
						.addHeader("referer", "https://ficbook.net/home/messaging")
						.addHeader("content-type", "application/json")
						.post(formBody)
						.build();
				response = Application.httpclient.newCall(request).execute();
				body = response.body();
				if(body!=null)
					bodyx = body.string();
			}
			catch (SocketTimeoutException ex)
			{
				Application.displayPopup("Сервер не отвечает");
			}
			catch (UnknownHostException ex)
			{
				Application.displayPopup("Проблемы с соединением");
			}
			catch (IOException ex)
			{
				Application.displayPopup("Ошибка загрузки");
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			try {
				activityReference.get().ParseChat(bodyx);
			}
			catch (Exception ex)
			{
				Log.e("E", ex.toString());
				ex.printStackTrace();
				Crashlytics.logException(ex);
			}
			Application.firePopup();
		}

	}


}
