/*
 * Runs one HTTP request on an AsyncTask and reports what happens through native callbacks. Callers
 * set the URL, method, timeouts, buffer size, byte ranges and headers, then call execute. The
 * background task connects, then either reads the body in buffer-sized chunks for HEAD, GET and
 * TRACE, or only collects the response for POST, PUT and DELETE, and then disconnects. The
 * response code and headers are cached in fields so they can still be read after the connection
 * closes, while the request-property map is emptied after each run. Start, progress, completion,
 * cancellation and each received chunk go to the native onTask methods.
 */
package com.torlanix.wifiadvisor.device;

import android.os.AsyncTask;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one request at a time: the background task reads and writes the same fields
 * the setters use, so configure it before execute and again after completion.
 */
public class AsyncHttpUrlConnection
{
    private static final boolean DBG_ON = false;

    private long mDeviceHandle = 0;
    private HttpURLConnection m_http_url_connection = null;
    private URL m_url;

    /**
     * Timeouts are in milliseconds, as HttpURLConnection expects: 1.5 s to connect and 10 s
     * between reads. Changes made through the setters apply at the next connect.
     */
    private static final int CONNECT_TIMEOUT = 1500;
    private static final int READ_TIMEOUT = 10000;
    private int m_connect_timeout = CONNECT_TIMEOUT;
    private int m_read_timeout = READ_TIMEOUT;
    private int m_content_length;
    private String m_request_method;
    private HashMap<String, String> m_request_property_map = new HashMap<String, String>();
    private Map<String, List<String>> m_all_header_fields;
    private InputStream m_input_stream;
    private OutputStream m_output_stream;

    private static final int DEFAULT_BUFFER_SIZE = 1024000;
    private int m_buffer_size = DEFAULT_BUFFER_SIZE;
    private byte [] m_buffer = null;

    // Flat list of (start, end) pairs used to build the "Range" header
    private List<Integer> m_request_property_range_list = new ArrayList<Integer>();

    /**
     * -1 means no status has been read yet or reading it failed; isConnected relies on this
     * sentinel.
     */
    private int m_response_code = -1;
    private ConnectionTask m_connection_task = null;

    /**
     * Restores the default timeouts and buffer size and forgets the status, but keeps the URL,
     * method, ranges and stored request properties.
     */
    public void resetConnection()
    {
        if (m_http_url_connection != null)
        {
            m_http_url_connection.disconnect();
            m_http_url_connection = null;
        }

        m_response_code = -1;
        m_buffer_size = DEFAULT_BUFFER_SIZE;
        m_read_timeout = READ_TIMEOUT;
        m_connect_timeout = CONNECT_TIMEOUT;
    }

    public void execute()
    {
        // A new task is built on every call because an AsyncTask instance can be executed only
        // once.
        m_connection_task = new ConnectionTask();

        try
        {
            m_connection_task.execute();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 if any task was ever started, even one that has already finished, and -1
     * otherwise. cancel(true) may interrupt the worker thread, doReadLoop checks isCancelled
     * between chunks, and AsyncTask then delivers onCancelled instead of onPostExecute.
     */
    public int cancel()
    {
        int ret_val = -1;

        if (m_connection_task != null)
        {
            m_connection_task.cancel(true);
            ret_val = 0;
        }

        return ret_val;
    }

    /**
     * doInBackground runs on a worker thread, while onPreExecute, onProgressUpdate, onPostExecute
     * and onCancelled run on the main thread, so the native callbacks they forward arrive there.
     */
    class ConnectionTask extends AsyncTask<Void, Float, Integer>
    {
        @Override
        protected Integer doInBackground(Void... params)
        {
            int ret_val = -1;

            // connect returns 0 when the transfer can start or the status is 304, and -1 on any
            // failure, in which case no transfer runs.
            ret_val = connect();

            // A 304 response has no body to transfer
            if (ret_val == 0 && m_response_code != HttpURLConnection.HTTP_NOT_MODIFIED)
            {
                // Methods not listed here, such as OPTIONS, only get their status and headers and
                // keep the 0 from connect.
                switch (m_http_url_connection.getRequestMethod())
                {
                    case "HEAD":
                    case "GET":
                    case "TRACE":
                    {
                        ret_val = doReadLoop();
                    }
                    break;

                    case "POST":
                    case "PUT":
                    case "DELETE":
                    {
                        ret_val = doWriteLoop();
                    }
                    break;
                }
            }

            // Releases the connection and streams before the result reaches onPostExecute. From
            // then on getContentLength returns -1 and getResponseMessage returns an empty string,
            // but getResponseCode still returns its cached value.
            disconnect();

            return ret_val;
        }

        protected int doWriteLoop()
        {
            // No body bytes are sent here. The result is 0 whatever the status, and a failure to
            // read the status shows up only as a response code of -1.
            int ret_val = 0;

            // Reading the response sends the request with what was written to the body.
            m_all_header_fields = m_http_url_connection.getHeaderFields();
            updateResponseCode();

            return ret_val;
        }

        protected int doReadLoop()
        {
            int ret_val = 0;
            int bytes_read = 0;
            int total_bytes_read = 0;

            do
            {
                // read returns -2 instead of throwing. With a positive length InputStream.read
                // returns at least one byte or -1, so a 0 only comes from a buffer size of 0.
                bytes_read = read(m_buffer, m_buffer_size);

                // -1 is end of stream, -2 is a read error
                if (bytes_read == -1)
                {
                    bytes_read = 0;
                }
                else if (bytes_read == -2)
                {
                    ret_val = -1;
                    break;
                }

                if (bytes_read > 0)
                {
                    total_bytes_read += bytes_read;

                    // A server that sends no Content-Length gives -1, so no progress is published.
                    // For example, 512000 of 2048000 bytes publishes 0.25.
                    if (m_content_length > 0)
                    {
                        float progress = ((float) total_bytes_read) / ((float) m_content_length);
                        publishProgress(progress);
                    }

                    // The same m_buffer is reused for every chunk, so its bytes are only valid
                    // until the next read overwrites them.
                    onTaskBytesReceived(m_buffer, bytes_read);
                }
            }
            while(bytes_read > 0 && !isCancelled());

            return ret_val;
        }

        @Override
        protected void onProgressUpdate(Float... values)
        {
            onTaskProgressUpdate(values[0]);
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            // A null result is mapped to -1 before unboxing, so the native callback never receives
            // a null.
            Integer final_result = (result == null) ? -1 : result;

            TaskRunnable task_runnable = new TaskRunnable(final_result)
            {
                @Override
                public void run()
                {
                    onTaskPostExecute(m_value);
                }
            };

            // run is called directly, so onTaskPostExecute executes synchronously on the main
            // thread instead of being posted.
            task_runnable.run();
        }

        @Override
        protected void onCancelled (Integer result)
        {
            // The result is whatever doInBackground returned, possibly null if it never finished,
            // and null is reported as -1.
            Integer final_result = (result == null) ? -1 : result;

            onTaskCancelled(final_result);
        }

        @Override
        protected void onPreExecute()
        {
            onTaskPreExecute();
        }
    }

    /**
     * Carries one int into an anonymous Runnable; onPostExecute uses it to pass the final result
     * to onTaskPostExecute.
     */
    abstract class TaskRunnable implements Runnable
    {
        protected int m_value;

        TaskRunnable(int value)
        {
            m_value = value;
        }
    }

    /**
     * Returns 0 when the string parses and -1 when it is malformed. On failure the previous URL
     * stays in place.
     */
    public int setUrl(String url_string)
    {
        int ret_val = -1;

        try
        {
            m_url = new URL(url_string);
            ret_val = 0;
        }
        catch (MalformedURLException e)
        {
        }

        return ret_val;
    }

    public void setReadTimeout(int read_timeout)
    {
        m_read_timeout = read_timeout;
    }

    public  void setConnectTimeout(int connect_timeout)
    {
        m_connect_timeout = connect_timeout;
    }

    /**
     * connect reads this value when it allocates m_buffer, so a change applies to the next
     * request.
     */
    public void setBufferSize(int buffer_size)
    {
        m_buffer_size = buffer_size;
    }

    /**
     * disconnect does not clear ranges as it does request properties, so ranges persist across
     * requests until this is called.
     */
    public void clearRanges()
    {
        m_request_property_range_list.clear();
    }

    // A negative offset leaves that side of the range open
    public int addRange(int offset_start, int offset_end)
    {
        int ret_val = -1;

        // Accepts a pair only if start <= end and at least one side is non-negative. (0, 499) is
        // stored, (-1, 499) is stored as a suffix range, and (-1, -1) or (500, 100) return -1 and
        // store nothing.
        if (offset_start <= offset_end && (offset_start >= 0 || offset_end >= 0))
        {
            m_request_property_range_list.add(offset_start);
            m_request_property_range_list.add(offset_end);
            ret_val = 0;
        }

        return ret_val;
    }

    /**
     * Walks the flat list two values at a time, with starts at even positions and ends at odd
     * ones. Pairs (0, 499) and (1000, 1499) give "bytes=0-499,1000-1499", and (-1, 499) gives
     * "bytes=-499" because a negative start is omitted. Always returns 0.
     */
    public int generateRangePropertyString()
    {
        String range_string = "";

        int index_of_pair = 0;
        int value_start = 0;

        for (int value : m_request_property_range_list)
        {
            if (index_of_pair % 2 == 0)
            {
                value_start = value;
            }
            else
            {
                int value_end = value;

                if (!range_string.isEmpty())
                {
                    range_string += ",";
                }

                if (value_start >= 0)
                {
                    range_string += value_start;
                }

                if (value_end >= 0)
                {
                    range_string += "-";
                    range_string += value_end;
                }
            }

            index_of_pair++;
        }

        // When ranges are stored, overwrites any Range value set earlier through setRequestProperty.
        if (!range_string.isEmpty())
        {
            setRequestProperty("Range", "bytes=" + range_string);
        }

        return 0;
    };

    public void setRequestMethod(String request_method)
    {
        m_request_method = request_method;
    }

    /**
     * Properties are copied onto the connection in connect. disconnect empties this map, so
     * headers must be set again before each execute, and setting the same field twice keeps the
     * later value.
     */
    public void setRequestProperty(String field, String value)
    {
        m_request_property_map.put(field, value);
    }

    /**
     * Returns -1 when no connection is open, which includes every point after doInBackground's
     * disconnect, or when the server sent no length.
     */
    public int getContentLength()
    {
        int contentLength = -1;

        try
        {
            if (m_http_url_connection != null)
            {
                contentLength = m_http_url_connection.getContentLength();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return contentLength;
    }

    /**
     * Becomes true once a status code is read and stays true after disconnect, until connect or
     * resetConnection sets the code back to -1.
     */
    public boolean isConnected()
    {
        return m_response_code != -1;
    }

    /**
     * Opens and configures the connection, applies ranges and headers, sends the request, and
     * reads the status before fetching the stream unless the method sends a body. An unsupported
     * method name raises ProtocolException, caught as IOException, and a null URL lands in the
     * outer catch; both return -1.
     */
    private int connect()
    {
        int ret_val = -1;

        try
        {
            try
            {
                m_http_url_connection = (HttpURLConnection) m_url.openConnection();
                m_http_url_connection.setRequestMethod(m_request_method);
                m_http_url_connection.setConnectTimeout(m_connect_timeout);
                m_http_url_connection.setReadTimeout(m_read_timeout);
                // Cleared per request so a status left from a previous run is not mistaken for
                // this one.
                m_response_code = -1;
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return ret_val;
            }

            // Must run before the loop below so that the Range entry it adds to the map is sent
            // with the other headers.
            ret_val = generateRangePropertyString();

            for (String key : m_request_property_map.keySet())
            {
                m_http_url_connection.setRequestProperty(key, m_request_property_map.get(key));
            }

            // doOutput is set only for body methods. connect reads it back later to decide whether
            // the response may be read before the body is written.
            switch (m_http_url_connection.getRequestMethod())
            {
                case "HEAD":
                case "GET":
                case "TRACE":
                {
                    m_http_url_connection.setDoInput(true);
                }
                break;

                case "POST":
                case "PUT":
                case "DELETE":
                {
                    m_http_url_connection.setDoOutput(true);
                }
                break;
            }

            try
            {
                m_http_url_connection.connect();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                ret_val = -1;
                return ret_val;
            }

            // The status line appears in this map under a null key. Methods with a request body
            // do not read the response here, since the body must be written first.
            if (!m_http_url_connection.getDoOutput())
            {
                m_all_header_fields = m_http_url_connection.getHeaderFields();
                updateResponseCode();
            }

            if (m_response_code == HttpURLConnection.HTTP_NOT_MODIFIED)
            {
                ret_val = 0;
                return ret_val;
            }

            // Stays -1 for body methods because their response has not been read yet.
            m_content_length = m_http_url_connection.getDoOutput() ? -1 : m_http_url_connection.getContentLength();

            // Reset so that any exit through the catch blocks below reports failure.
            ret_val = -1;

            try
            {
                switch (m_http_url_connection.getRequestMethod())
                {
                    case "HEAD":
                    case "GET":
                    case "TRACE":
                    {
                        m_input_stream = m_http_url_connection.getInputStream();
                        m_output_stream = null;
                    }
                    break;

                    case "POST":
                    case "PUT":
                    case "DELETE":
                    {
                        // write() sends the body through this stream, which remains open until
                        // disconnect.
                        m_output_stream = m_http_url_connection.getOutputStream();
                        m_input_stream = null;
                    }
                    break;
                }
            }
            catch (FileNotFoundException e)
            {
                // Thrown for error responses such as 404
                return ret_val;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                ret_val = -1;
                return ret_val;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return -1;
        }

        // A new buffer is allocated for every request, sized by m_buffer_size at that moment; the
        // default allocates 1024000 bytes.
        m_buffer = new byte[m_buffer_size];
        ret_val = 0;

        return ret_val;
    }

    /**
     * Starts from -1, so a missing connection or an IOException leaves -1 rather than a stale
     * code.
     */
    public void updateResponseCode()
    {
        m_response_code = -1;

        try
        {
            if (m_http_url_connection != null)
            {
                m_response_code = m_http_url_connection.getResponseCode();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            m_response_code = -1;
        }
    }

    public int getResponseCode()
    {
        return m_response_code;
    }

    /**
     * Queries the live connection, so once the task has disconnected it returns an empty string.
     */
    public String getResponseMessage()
    {
        String response_message = "";

        try
        {
            if (m_http_url_connection != null)
            {
                response_message = m_http_url_connection.getResponseMessage();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return response_message;
    }

    // Serializes headers as "key~value|value|!$" per entry; the status line key is "HTTP"
    public String getHeaderFieldsMap()
    {
        String string_ret_val = "";

        // disconnect leaves m_all_header_fields in place, so this still works in the completion
        // callback. For example, a status line of HTTP/1.1 200 OK and a Content-Length of 10 give
        // "HTTP~HTTP/1.1 200 OK|!$Content-Length~10|!$", in the map's iteration order.
        if (m_all_header_fields != null)
        {
            for (Map.Entry<String, List<String>> entry : m_all_header_fields.entrySet())
            {
                String key = entry.getKey();
                string_ret_val += (key == null) ? "HTTP" : key;
                string_ret_val += "~";

                List<String> list = entry.getValue();
                for (String value : list)
                {
                    string_ret_val += value;
                    string_ret_val += "|";
                }
                string_ret_val += "!$";
            }
        }

        return string_ret_val;
    }

    /**
     * Returns the byte count, -1 at end of stream, or -2 when the stream throws or the length
     * exceeds the buffer. doReadLoop distinguishes these three cases.
     */
    public int read(byte[] buffer, int bytes_to_read)
    {
        int ret_val = -2;

        try
        {
            ret_val = m_input_stream.read(buffer, 0, bytes_to_read);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (IndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }

        return ret_val;
    }

    /**
     * Returns 0 after passing all buffer_size bytes to the stream and reporting them through
     * onTaskBytesSent, or -1 on an exception with no callback. Needs m_output_stream, which exists
     * only between connect and disconnect for POST, PUT or DELETE.
     */
    public int write(byte[] buffer, int buffer_size)
    {
        int ret_val = 0;

        try
        {
            m_output_stream.write(buffer, 0, buffer_size);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return -1;
        }
        catch (IndexOutOfBoundsException e)
        {
            e.printStackTrace();
            return -1;
        }

        onTaskBytesSent(buffer_size);

        return ret_val;
    }

    /**
     * Closes the connection before the streams, then empties the request-property map. The ranges,
     * cached headers and response code remain. Always returns 0.
     */
    public int disconnect()
    {
        int ret_val = 0;

        if (m_http_url_connection != null)
        {
            m_http_url_connection.disconnect();
            m_http_url_connection = null;
        }

        if (m_input_stream != null)
        {
            try
            {
                m_input_stream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            m_input_stream = null;
        }

        if (m_output_stream != null)
        {
            try
            {
                m_output_stream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            m_output_stream =  null;
        }

        m_request_property_map.clear();

        return ret_val;
    }

    /**
     * These callbacks are implemented in native code. onTaskBytesReceived runs on the worker
     * thread and onTaskBytesSent on whichever thread calls write; the others run on the main
     * thread.
     */
    public native void onTaskPreExecute();

    public native void onTaskProgressUpdate(float progress);

    public native void onTaskPostExecute(int result);

    public native void onTaskCancelled(int result);

    public native int onTaskBytesReceived(byte [] buffer, int bytes_to_read);

    public native void onTaskBytesSent(int bytes_to_read);
}
