/*
 * Builds a land survey report from the markers and area held in the Helper singleton. onCreate
 * assembles an HTML page of side lengths, area, perimeter and diagonals into sb, and shows it in a
 * WebView. Each section also appends matching comma-separated lines to sbCSV. The builders must
 * run in the order shown, because GetSideLength fills the perimeter field that GetPerimeter reads.
 * The PDF button draws the rendered WebView onto letter-shaped pages and saves them to external
 * storage, and the email button sends the CSV text to an email app.
 */
package com.fendarex.areacal.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.fendarex.areacal.CommanUtility.ConnectionDetector;
import com.fendarex.areacal.Helper.Helper;
import com.fendarex.areacal.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

public class report extends AppCompatActivity {
    EditText pdf_content;
    ConnectionDetector cd;

    /**
     * Request code sent with the storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_ACCESS_External_Storage = 2;

    /**
     * @param width in dots
     * @return in dots
     */
    private int getLetterSizeHeight(final int width) {
        // Keeps the 8.5 by 11 ratio of a US Letter page, e.g. a width of 1080 gives 1080 * 11 /
        // 8.5 = 1397.6, truncated to 1397.
        return (int) ((float) (width * 11) / 8.5);
    }

    /***
     * Method called on Activity Creation
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        cd = new ConnectionDetector(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new home activity rather than finishing this one, so the report stays
                // below it on the back stack.
                startActivity(new Intent(report.this, home.class));
            }
        });
        findViewById(R.id.btn_pdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdf(view);
            }
        });
        findViewById(R.id.btn_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The CSV text holds line separators, and they become <br/> so that Html.fromHtml
                // in SendEmail keeps the line breaks.
                SendEmail(sbCSV.toString().replace(System.getProperty("line.separator"), "<br/>"));
            }
        });
        WebView webView = findViewById(R.id.webView);
        try {
            // GetSideLength has to come before GetPerimeter, because it is what sums the perimeter
            // field; swapping them would report the value left from an earlier run, or zero.
            sb.append("<html><body>");
            sb.append(GetSideLength());
            sb.append("<br />");
            sb.append(GetArea());
            sb.append("<br />");
            sb.append(GetPerimeter());
            sb.append("<br />");
            sb.append(GetSideLengthFromPointA());
            sb.append("</body></html>");
            // With a base URL the data is not read as a URL, so the '#' of its colours stays.
            webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
        } catch (Exception ex) {
            // Any exception while building the sections replaces the whole report with this
            // message and the exception text.
            String data = "<html><body>Error!!!" +
                    " please go back and draw area again to create report." + ex.getMessage();
            webView.loadDataWithBaseURL(null, data + "</body></html>", "text/html", "utf-8", null);
        }
    }

    /**
     * Formats every length and area with exactly two decimals and at least one integer digit, e.g.
     * 0.5 becomes "0.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Written by GetSideLength and read by GetPerimeter, so it is only valid between those two
     * calls; GetSideLengthFromPointA sets it back to zero.
     */
    private double perimeter = 0;
    private String GetSideLength() {
        try {
            perimeter = 0;
            // With an empty list the closing-side lookup below asks for index -1 and throws. The
            // catch then returns error text in place of the table, and the CSV header lines
            // already appended stay in sbCSV.
            int size = Helper.getInstance().markersList.size();
            StringBuilder sb = new StringBuilder();
            sb.append("<table border-spacing=\"0\"  style=\"width:100%;background-color:#eee\">");

            sb.append("<tr style=\"background-color:#b3b3ff\" >");
            sb.append("<td colspan=\"4\"> Side Length </td>");
            sb.append("</tr>");

            sbCSV.append("Side Length");
            sbCSV.append(System.getProperty("line.separator"));

            sb.append("<tr style=\"background-color:#eee\" >");
            sb.append("<td> Side </td>");
            sb.append("<td> Length (Meter) </td>");
            sb.append("<td> Length (Feet) </td>");
            sb.append("<td> Angle from North </td>");
            sb.append("</tr>");
            sbCSV.append("Side,Length (Meter),Length (Feet)");
            sbCSV.append(System.getProperty("line.separator"));

            // Walks each consecutive pair of markers, so n markers give n-1 sides here, and the
            // closing side from the last marker back to the first is added after the loop.
            for (int i = 0; i < size - 1; i++) {
                Marker M1 = Helper.getInstance().markersList.get(i);
                Marker M2 = Helper.getInstance().markersList.get(i + 1);

                // Rows alternate white and grey by side index, starting with white for the first
                // side.
                if (i % 2 == 0)
                    sb.append("<tr style=\"background-color:#fff\" >");
                else
                    sb.append("<tr style=\"background-color:#eee\" >");

                sb.append("<td>" + M1.getTitle().toUpperCase() + M2.getTitle().toUpperCase() + "</td>");
                sb.append("<td>" + df.format(Helper.getInstance().getDistance(M1.getPosition(), M2.getPosition())) + "</td>");
                // Converts metres to feet with 3.281, e.g. 10 m becomes 32.81.
                sb.append("<td>" + df.format(Helper.getInstance().getDistance(M1.getPosition(), M2.getPosition()) * 3.281) + "</td>");

                sb.append("<td>" + AngleFromNorth(M1.getPosition(), M2.getPosition()) + "</td>");

                // Adds the side's distance in metres to the running perimeter read later by
                // GetPerimeter.
                perimeter = perimeter + Helper.getInstance().getDistance(M1.getPosition(), M2.getPosition());

                sbCSV.append(M1.getTitle().toUpperCase() + M2.getTitle().toUpperCase());
                sbCSV.append("," + df.format(Helper.getInstance().getDistance(M1.getPosition(), M2.getPosition())));
                sbCSV.append("," + df.format(Helper.getInstance().getDistance(M1.getPosition(), M2.getPosition()) * 3.281));
                sbCSV.append(System.getProperty("line.separator"));
                sb.append("</tr>");
            }

            //End point to Starting point
            Marker Me = Helper.getInstance().markersList.get(size - 1);
            Marker M0 = Helper.getInstance().markersList.get(0);

            // Uses index size-1 for the closing row, so its colour continues the alternation from
            // the loop's last row.
            if (((size - 1) % 2) == 0)
                sb.append("<tr style=\"background-color:#fff\" >");
            else
                sb.append("<tr style=\"background-color:#eee\" >");

            sb.append("<td>" + Me.getTitle().toUpperCase() + M0.getTitle().toUpperCase() + "</td>");
            sb.append("<td>" + df.format(Helper.getInstance().getDistance(Me.getPosition(), M0.getPosition())) + "</td>");
            sb.append("<td>" + df.format(Helper.getInstance().getDistance(Me.getPosition(), M0.getPosition()) * 3.281) + "</td>");
            sb.append("<td>" + AngleFromNorth(Me.getPosition(), M0.getPosition()) + "</td>");
            perimeter = perimeter + Helper.getInstance().getDistance(Me.getPosition(), M0.getPosition());

            sbCSV.append(Me.getTitle().toUpperCase() + M0.getTitle().toUpperCase());
            sbCSV.append("," + df.format(Helper.getInstance().getDistance(Me.getPosition(), M0.getPosition())));
            sbCSV.append("," + df.format(Helper.getInstance().getDistance(Me.getPosition(), M0.getPosition()) * 3.281));
            sbCSV.append(System.getProperty("line.separator"));
            sb.append("</tr>");
            sb.append("</table>");

            return sb.toString();
        } catch (Exception ex) {
            // The message is returned in place of the table, so the report still loads with the
            // later sections.
            return "Error!!! please draw area again to create report." + ex.getMessage();
        }
    }

    /**
     * Computes the initial great-circle bearing from m1 to m2 in degrees, as text with two
     * decimals. atan2 gives values from -180 to 180, so headings west of north come out negative
     * rather than 180 to 360.
     */
    private String AngleFromNorth (final LatLng m1, LatLng m2)
    {
         String strAngle = "";

        try {
            double latA = m1.latitude;
            double lonA = m1.longitude;
            double latB = m2.latitude;
            double lonB = m2.longitude;

            // Longitude difference in degrees. Each trigonometric call converts its argument to
            // radians first.
            double ld = lonB - lonA;
            double y = Math.sin(Math.toRadians(ld)) * Math.cos(Math.toRadians(latB));
            double x = Math.cos(Math.toRadians(latA)) * Math.sin(Math.toRadians(latB)) - Math.sin(Math.toRadians(latA))
                    * Math.cos(Math.toRadians(latB)) * Math.cos(Math.toRadians(ld));
            // Example: both points on the equator with m2 further east gives y = sin(ld) > 0 and x
            // = 0, so atan2 returns 90, due east.
            double Angle = Math.atan2(y, x) * 180.0 / Math.PI;
            // String.format uses the default locale, so the decimal separator may be a comma on
            // some devices.
            strAngle = String.format("%.2f",Angle);

        } catch (Exception ex) {
        }

        // Stays empty if any step threw, so the table cell is left blank.
        return  strAngle;
    }

    /**
     * Converts the stored area, taken as square metres, into four other units, appends each value
     * to the CSV and returns a two-column HTML table.
     */
    private String GetArea() {
        double dblArea = Helper.getInstance().Area;
        double dblAreaM2 = dblArea;
        // Example for 10000 m²: 0.01 km², 1.00 hectare, 2.47 acres (10000 * 0.00024711) and
        // 107640.00 ft² (10000 * 10.764).
        double dblAreaKM2 = dblArea / (1000 * 1000);
        double dblAreaHectare = dblArea / 10000;
        double dblAreaAcres = dblArea * 0.00024711;
        double dblAreaFeet2 = dblArea * 10.764;

        sbCSV.append("Area");
        sbCSV.append(System.getProperty("line.separator"));

        String strAreaM2 = "<td>" + df.format(dblAreaM2) + "</td>";
        sbCSV.append("Area m2 ," + String.valueOf(df.format(dblAreaM2)));
        sbCSV.append(System.getProperty("line.separator"));

        String strAreaKM2 = "<td>" + df.format(dblAreaKM2) + "</td>";
        sbCSV.append("Area km2 ," + String.valueOf(df.format(dblAreaKM2)));
        sbCSV.append(System.getProperty("line.separator"));

        String strAreaHectare = "<td>" + df.format(dblAreaHectare) + "</td>";
        sbCSV.append("Area (Hectares) ," + String.valueOf(df.format(dblAreaHectare)));
        sbCSV.append(System.getProperty("line.separator"));

        String strAreaAcres = "<td>" + df.format(dblAreaAcres) + "</td>";
        sbCSV.append("Area (Acres) ," + String.valueOf(df.format(dblAreaAcres)));
        sbCSV.append(System.getProperty("line.separator"));

        String strAreaFeet2 = "<td>" + df.format(dblAreaFeet2) + "</td>";
        sbCSV.append("Area (Feet2) ," + String.valueOf(df.format(dblAreaFeet2)));
        sbCSV.append(System.getProperty("line.separator"));

        String HTMLTable = "<table border-spacing=\"0\"  style=\"width:100%;background-color:#eee\">" +
                "<tr style=\"background-color:#b3b3ff\" >" +
                "<td colspan=\"2\"> Area </td>" +
                "</tr>" +
                "<tr style=\"background-color:#fff\" >" +
                "<td>Area (m<sup>2</sup>)</td>" +
                strAreaM2 + "</tr>" +
                "<tr style=\"background-color:#eee\" >" +
                "<td>Area (km<sup>2</sup>)</td>" +
                strAreaKM2 + "</tr>" +
                "<tr style=\"background-color:#fff\" >" +
                "<td>Area (Hectares)</td>" +
                strAreaHectare + "</tr>" +
                "<tr style=\"background-color:#eee\" >" +
                "<td>Area (Acres)</td>" +
                strAreaAcres + "</tr>" +
                "<tr style=\"background-color:#fff\" >" +
                "<td>Area (Feet<sup>2</sup>)</td>" +
                strAreaFeet2 +
                "</tr></table>";
        return HTMLTable;
    }

    /**
     * Reads the perimeter summed by GetSideLength, so it gives a correct value only when called
     * after it.
     */
    private String GetPerimeter() {
        double dblArea = Helper.getInstance().Area;
        double dblPerimeterM = perimeter;
        // Example: a perimeter of 1234.5 m is shown as 1234.50 m and 1.23 km.
        double dblPerimeterKM = perimeter / 1000;

        sbCSV.append("Perimeter");
        sbCSV.append(System.getProperty("line.separator"));

        String strPerimeterM = "<td>" + df.format(dblPerimeterM) + "</td>";
        sbCSV.append("Perimeter (m) ," + String.valueOf(df.format(dblPerimeterM)));
        sbCSV.append(System.getProperty("line.separator"));

        String strPerimeterKM = "<td>" + df.format(dblPerimeterKM) + "</td>";
        sbCSV.append("Perimeter (km) ," + String.valueOf(df.format(dblPerimeterKM)));
        sbCSV.append(System.getProperty("line.separator"));

        String HTMLTable = "<table border-spacing=\"0\"  style=\"width:100%;background-color:#eee\">" +
                "<tr style=\"background-color:#b3b3ff\" >" +
                "<td colspan=\"2\"> Perimeter </td>" +
                "</tr>" +
                "<tr style=\"background-color:#eee\" >" +
                "<td>Perimeter (m)</td>" +
                strPerimeterM + "</tr>" +
                "<tr style=\"background-color:#fff\" >" +
                "<td>Perimeter (Km)</td>" +
                strPerimeterKM +
                "</tr></table>";
        return HTMLTable;
    }

    /**
     * Lists distances from the first marker to every marker that is not its neighbour, i.e. the
     * diagonals of the drawn polygon.
     */
    private String GetSideLengthFromPointA() {
        // Clears the perimeter after GetPerimeter has already used it, so a later call to
        // GetPerimeter would report zero.
        perimeter = 0;
        int size = Helper.getInstance().markersList.size();
        StringBuilder sb = new StringBuilder();
        sb.append("<table border-spacing=\"0\"  style=\"width:100%;background-color:#eee\">");

        sb.append("<tr style=\"background-color:#b3b3ff\" >");
        sb.append("<td colspan=\"3\"> Diagonal Dimensions </td>");
        sb.append("</tr>");

        sbCSV.append("Diagonal Dimensions");
        sbCSV.append(System.getProperty("line.separator"));

        sb.append("<tr style=\"background-color:#fff\" >");
        sb.append("<td> Side </td>");
        sb.append("<td> Length (Meter) </td>");
        sb.append("<td> Length (Feet) </td>");
        sb.append("</tr>");
        sbCSV.append("Side,Length (Meter),Length (Feet)");
        sbCSV.append(System.getProperty("line.separator"));

        // Starts at index 2 and stops before size-1, because markers 1 and size-1 share a side
        // with marker 0. For 5 markers this gives diagonals to markers 2 and 3, and for three or
        // fewer markers the table has only its headers.
        for (int i = 2; i < size - 1; i++) {
            Marker M1 = Helper.getInstance().markersList.get(0);
            Marker M2 = Helper.getInstance().markersList.get(i);

            // Alternation is the reverse of the side table: even indices get grey here.
            if (i % 2 == 0)
                sb.append("<tr style=\"background-color:#eee\" >");
            else
                sb.append("<tr style=\"background-color:#fff\" >");

            sb.append("<td>" + M1.getTitle().toUpperCase() + M2.getTitle().toUpperCase() + "</td>");
            sb.append("<td>" + df.format(Helper.getInstance().getDistance(M1.getPosition(), M2.getPosition())) + "</td>");
            sb.append("<td>" + df.format(Helper.getInstance().getDistance(M1.getPosition(), M2.getPosition()) * 3.281) + "</td>");
            sb.append("</tr>");

            sbCSV.append(M1.getTitle().toUpperCase() + M2.getTitle().toUpperCase());
            sbCSV.append("," + df.format(Helper.getInstance().getDistance(M1.getPosition(), M2.getPosition())));
            sbCSV.append("," + df.format(Helper.getInstance().getDistance(M1.getPosition(), M2.getPosition()) * 3.281));
            sbCSV.append(System.getProperty("line.separator"));

        }

        sb.append("</tr>");
        sb.append("</table>");

        return sb.toString();
    }

    /**
     * Send Email using System Default email client
     */
    private void SendEmail(String body) {
        // A mailto: URI with ACTION_SENDTO limits the choice to apps that handle email, with no
        // recipient filled in.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Area");
        // Html.fromHtml turns the <br/> tags back into line breaks in the styled text sent as the
        // body.
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    /**
     * WebView Print and save pdf function
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void pdf(View view) {
        try {
            View v = findViewById(R.id.webView);

            // Step 1 Create a new PrintedPdfDocument with the desired size
            PrintedPdfDocument document = new PrintedPdfDocument(this,
                    new PrintAttributes.Builder()
                            .setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME)
                            .setMediaSize(PrintAttributes.MediaSize.NA_LETTER.asPortrait())
                            .setResolution(new PrintAttributes.Resolution("myprint", "print", v.getWidth(), v.getHeight()))
                            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                            .build());

            // Step 2 Draw the view into the PdfDocument
            final int pageWidth = v.getWidth();
            // Each PDF page covers one letter-height slice of the view, measured in view pixels
            // rather than in the print resolution.
            final int pageHeight = getLetterSizeHeight(pageWidth);
            // Integer division plus one, e.g. a 3000 pixel tall view with 1397 pixel pages gives
            // 3000 / 1397 + 1 = 3 pages.
            final int pageCount = v.getHeight() / pageHeight + 1;
            for (int i = 0; i < pageCount; i++) {
                final int pageStart = i * pageHeight;

                // Page numbers start at 1 while the loop index starts at 0.
                final PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i + 1).create());

                // Shifts the canvas up by the slice offset so the part of the view starting at
                // pageStart is drawn at the top of this page.
                page.getCanvas().translate(0, -pageStart);
                v.draw(page.getCanvas());

                document.finishPage(page);
                v.scrollBy(0, pageHeight);
            }

            // Step 3 Save the PdfDocument
            String Root = Environment.getExternalStorageDirectory().toString();
            // Saves to an AreaCal folder on external storage, which needs the storage permission
            // requested in onPostCreate.
            File file = new File(Root + "/AreaCal");
            file.mkdirs();
            File mPath = new File(file, "AreaCalculator.pdf");
            // Removes any earlier report, so each export replaces the same AreaCalculator.pdf.
            if (mPath.exists())
                mPath.delete();

            // The stream is closed by try-with-resources before the document itself is closed.
            try (FileOutputStream out = new FileOutputStream(mPath)) {
                document.writeTo(out);
            }
            document.close();

            //Open pdf file
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(mPath), "application/pdf");
            // NO_HISTORY keeps the PDF viewer off the back stack once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        } catch (Exception ex){
            // Any failure, such as missing permission or no app to open PDFs, is shown as a
            // message instead of ending the activity.
            Helper.getInstance().ShowMessage(getBaseContext(), ex.getMessage());
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void DrawPolygon() {
        Paint polyPaint = new Paint();
        polyPaint.setColor(Color.RED);
        polyPaint.setStyle(Paint.Style.FILL);
        polyPaint.setARGB(0xff, 0x99, 0x1d, 0x1d);
        polyPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        polyPaint.setAntiAlias(true);

        //Step 1 Get View
        View v = findViewById(R.id.webView);

        // Step 2 Build print attributes with the desired size
        PrintAttributes pda = new PrintAttributes.Builder()
                .setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME)
                .setMediaSize(PrintAttributes.MediaSize.NA_LETTER.asPortrait())
                .setResolution(new PrintAttributes.Resolution("myprint", "print", v.getWidth(), v.getHeight()))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
    }

    /**
     * Called after {@link #onCreate} &mdash; or after {@link #onRestart} when  the activity had been stopped, but is now again being displayed to the user.
     * It will be followed by {@link #onResume}.
     *
     * <p><em>Derived classes must call through to the super class's
     * implementation of this method.  If they do not, an exception will be
     * thrown.</em></p>
     *
     * @see @link #onCreate
     * @see @link #onStop
     * @see @link #onResume
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Asks only when neither read nor write permission is granted, and then requests read
        // access only.
        if(ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED )
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_ACCESS_External_Storage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_External_Storage){
            // A grant needs no action; a denial or an empty result warns that files can't be
            // saved.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                return;
            else
                Helper.getInstance().ShowMessage(this.getBaseContext(), "App need permission to save file.");
        }
    }

    /**
     * Holds the HTML page built in onCreate. As a field initialised before onCreate, it is ready
     * when the section builders run.
     */
    StringBuilder sb = new StringBuilder();
    /**
     * Accumulates the CSV lines from all four sections in report order; it is only read when the
     * email button is pressed.
     */
    StringBuilder sbCSV = new StringBuilder();
}
